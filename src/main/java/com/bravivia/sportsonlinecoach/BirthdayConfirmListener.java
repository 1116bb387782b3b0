/*
 * Confirm handler for the birthday popup: builds a year-month-day string from the three wheels,
 * shows it in the birthday field, saves it under "birthday" and dismisses the popup.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class BirthdayConfirmListener implements View.OnClickListener {
    final WheelPickerClickListener picker;
    private final PopupWindow popup;

    BirthdayConfirmListener(WheelPickerClickListener picker, PopupWindow popup) {
        this.picker = picker;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // Wheel indices are 0-based. Year index 30 with minBirthYear 1950, plus month and day
        // indices 5 and 14, gives "1980-06-15".
        int year = this.picker.activity.leftWheel.getCurrentItem();
        year += this.picker.activity.minBirthYear;
        int month = this.picker.activity.centreWheel.getCurrentItem() + 1;
        int day = this.picker.activity.rightWheel.getCurrentItem() + 1;
        String birthday = String.format("%04d-%02d-%02d", year, month, day);
        this.picker.activity.birthText.setText(birthday);
        this.picker.activity.preferences.saveString("birthday", birthday);
        this.popup.dismiss();
    }
}
