/*
 * Confirms the weight popup. The left wheel position plus a base of 40 gives whole units and the
 * right wheel adds tenths, e.g. positions 25 and 5 give 65.5, which is shown in the weight field.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class UserDataWeightConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final BasicInfoClickListener outer;

    UserDataWeightConfirmClickListener(BasicInfoClickListener basicInfoClickListener, PopupWindow popupWindow) {
        this.outer = basicInfoClickListener;
        window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        float weight = (float) (outer.activity.leftWheel.getCurrentItem() + 40 + outer.activity.rightWheel.getCurrentItem() * 0.1);
        outer.activity.weightView.setText(String.valueOf(weight));
        window.dismiss();
    }
}
