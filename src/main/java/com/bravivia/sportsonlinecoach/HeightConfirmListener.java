/*
 * Confirm handler for the height picker: combines the whole and tenths wheels into one value,
 * shows it, saves it under "height" and closes the popup.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class HeightConfirmListener implements View.OnClickListener {
    final WheelPickerClickListener picker;
    private final PopupWindow popup;

    HeightConfirmListener(WheelPickerClickListener picker, PopupWindow popup) {
        this.picker = picker;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // The left wheel starts at 120, so index 45 with tenths index 5 gives 165.5.
        double height = this.picker.activity.leftWheel.getCurrentItem() + 120;
        height += this.picker.activity.rightWheel.getCurrentItem() * 0.1D;
        String heightValue = String.valueOf((float)height);
        this.picker.activity.heightText.setText(heightValue);
        this.picker.activity.preferences.saveString("height", heightValue);
        this.popup.dismiss();
    }
}
