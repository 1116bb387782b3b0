/*
 * Click handler for the picker's cancel text; it only dismisses the popup, so nothing chosen on
 * the wheels is shown or saved.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class CancelPopupListener implements View.OnClickListener {
    final WheelPickerClickListener picker;
    private final PopupWindow popup;

    CancelPopupListener(WheelPickerClickListener picker, PopupWindow popup) {
        this.picker = picker;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
