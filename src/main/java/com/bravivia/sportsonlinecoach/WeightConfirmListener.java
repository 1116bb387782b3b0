/*
 * Confirm handler for the weight picker: adds a tenths wheel to the whole-number wheel, which is
 * offset from 40, then shows the value, saves it under "weight" and closes the popup.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class WeightConfirmListener implements View.OnClickListener {
    final WheelPickerClickListener picker;
    private final PopupWindow popup;

    WeightConfirmListener(WheelPickerClickListener picker, PopupWindow popup) {
        this.picker = picker;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        double weight = this.picker.activity.leftWheel.getCurrentItem() + 40;
        weight += this.picker.activity.rightWheel.getCurrentItem() * 0.1D;
        // The float cast shortens the printed decimal; index 10 with tenths index 5 gives "50.5".
        String weightValue = String.valueOf((float)weight);
        this.picker.activity.weightText.setText(weightValue);
        this.picker.activity.preferences.saveString("weight", weightValue);
        this.popup.dismiss();
    }
}
