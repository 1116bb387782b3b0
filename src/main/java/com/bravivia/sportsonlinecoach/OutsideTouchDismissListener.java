/*
 * Click handler placed on the picker's root layout; a click that reaches the layout itself
 * dismisses the popup without saving anything.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class OutsideTouchDismissListener implements View.OnClickListener {
    final WheelPickerClickListener picker;
    private final PopupWindow popup;

    OutsideTouchDismissListener(WheelPickerClickListener picker, PopupWindow popup) {
        this.picker = picker;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
