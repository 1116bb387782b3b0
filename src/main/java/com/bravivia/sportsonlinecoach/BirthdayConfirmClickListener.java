package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Writes the picked birthday as yyyy-MM-dd; the year wheel's index 0 is minBirthYear, month and
 * day indexes are zero-based.
 */
class BirthdayConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final BasicInfoClickListener outer;

    BirthdayConfirmClickListener(BasicInfoClickListener basicInfoClickListener, PopupWindow popupWindow) {
        this.outer = basicInfoClickListener;
        window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Example: with minBirthYear 1950, year index 40, month index 2 and day index 4, the text
        // becomes 1990-03-05.
        int year = outer.activity.leftWheel.getCurrentItem() + outer.activity.minBirthYear;
        int month = outer.activity.centreWheel.getCurrentItem() + 1;
        int day = outer.activity.rightWheel.getCurrentItem() + 1;
        outer.activity.birthView.setText(String.format("%04d-%02d-%02d", year, month, day));
        window.dismiss();
    }
}
