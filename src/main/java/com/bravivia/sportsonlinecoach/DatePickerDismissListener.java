/*
 * Click listener set on the date picker's root layout; a tap on the layout's own area closes the
 * popup and stores nothing, the same effect as cancel.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

// 弹窗消失
class DatePickerDismissListener implements View.OnClickListener {

    private final PopupWindow popWindow;
    final TeachExperienceDateClickListener owner;

    DatePickerDismissListener(TeachExperienceDateClickListener owner, PopupWindow popWindow) {
        this.owner = owner;
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.dismiss();
    }
}
