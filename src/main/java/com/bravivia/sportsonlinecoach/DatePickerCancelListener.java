/*
 * Click listener for a date picker's cancel button; it closes the given popup and leaves every
 * shown and stored date unchanged.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class DatePickerCancelListener implements View.OnClickListener {

    private final PopupWindow popWindow;
    final TeachExperienceDateClickListener owner;

    DatePickerCancelListener(TeachExperienceDateClickListener owner, PopupWindow popWindow) {
        this.owner = owner;
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.dismiss();
    }
}
