/*
 * Recomputes how many days the day wheel offers whenever any of the three date wheels turns, using
 * the year and month currently shown. ApplyTrainClickListener registers one instance on all three
 * wheels, and the wheels and year base are read from the activity fields it set.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class DateWheelChangeListener implements OnWheelChangedListener {
    final ApplyTrainClickListener owner;

    DateWheelChangeListener(ApplyTrainClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Changes made while initialized is set are ignored.
        if (!this.owner.activity.initialized) {
            // The year uses the same base as DateConfirmListener, currentYear plus the wheel
            // index. The Gregorian rule follows, e.g. 2024 and 2000 are leap years and 2100 is
            // not.
            int yearIndex = this.owner.activity.wheelFirst.getCurrentItem();
            int year = this.owner.activity.currentYear + yearIndex;
            boolean isLeapYear = false;
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                isLeapYear = true;
            }
            // Month indices are zero-based: 0, 2, 4, 6, 7, 9 and 11 are the 31-day months, 1 is
            // February, and 3, 5, 8 and 10 are the 30-day months.
            switch (this.owner.activity.wheelSecond.getCurrentItem()) {
                case 0:
                case 2:
                case 4:
                case 6:
                case 7:
                case 9:
                case 11:
                    this.owner.activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
                    return;
                case 1:
                    if (isLeapYear) {
                        this.owner.activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
                        // The index is read after the shorter adapter is set; past the last day it
                        // is moved back by the month length, e.g. in a leap February index 29 (day
                        // 30) becomes 0 (day 1).
                        int leapFebruaryDayIndex = this.owner.activity.wheelThird.getCurrentItem();
                        if (leapFebruaryDayIndex > 28) {
                            this.owner.activity.wheelThird.setCurrentItem(leapFebruaryDayIndex - 29);
                            return;
                        }
                        return;
                    }
                    this.owner.activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
                    int februaryDayIndex = this.owner.activity.wheelThird.getCurrentItem();
                    if (februaryDayIndex > 27) {
                        this.owner.activity.wheelThird.setCurrentItem(februaryDayIndex - 28);
                        return;
                    }
                    return;
                case 3:
                case 5:
                case 8:
                case 10:
                    this.owner.activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
                    int shortMonthDayIndex = this.owner.activity.wheelThird.getCurrentItem();
                    if (shortMonthDayIndex > 29) {
                        this.owner.activity.wheelThird.setCurrentItem(shortMonthDayIndex - 30);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
