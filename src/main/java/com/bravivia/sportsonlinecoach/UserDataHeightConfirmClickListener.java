/*
 * Confirms the height popup. The left wheel adds whole units to a base of 120 and the right wheel
 * adds tenths, e.g. positions 55 and 3 give 175.3, which is shown in the height field.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class UserDataHeightConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final BasicInfoClickListener outer;

    UserDataHeightConfirmClickListener(BasicInfoClickListener basicInfoClickListener, PopupWindow popupWindow) {
        this.outer = basicInfoClickListener;
        window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        float height = (float) (outer.activity.leftWheel.getCurrentItem() + 120 + outer.activity.rightWheel.getCurrentItem() * 0.1);
        outer.activity.heightView.setText(String.valueOf(height));
        window.dismiss();
    }
}
