/*
 * Wheel change listener attached to all three birthday wheels. It rebuilds the day wheel's adapter
 * to match the selected month and, for February, whether the selected year is a leap year. Nothing
 * happens while the activity's saving flag is set.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class DayWheelChangeListener implements OnWheelChangedListener {
    final WheelPickerClickListener picker;

    DayWheelChangeListener(WheelPickerClickListener picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!this.picker.activity.saving) {
            int value = this.picker.activity.leftWheel.getCurrentItem();
            value += this.picker.activity.minBirthYear;
            int leapYear = 0;
            // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is a leap
            // year. So 2000 is a leap year and 1900 is not.
            if (value % 4 == 0 && value % 100 != 0 || value % 400 == 0) {
                leapYear = 1;
            }

            // adjust the day wheel to the length of the selected month
            value = this.picker.activity.centreWheel.getCurrentItem();
            // Month indices are 0-based. Indices 0, 2, 4, 6, 7, 9 and 11 are the 31-day months, 3,
            // 5, 8 and 10 are the 30-day months, and 1 is February.
            switch(value) {
                case 0:
                case 2:
                case 4:
                case 6:
                case 7:
                case 9:
                case 11:
                    this.picker.activity.rightWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
                    break;
                case 1:
                    if (leapYear != 0) {
                        this.picker.activity.rightWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
                        // After the switch to a shorter adapter, the current day index may lie
                        // past the new end. An index beyond the last valid one is reduced by the
                        // new length, so index 30 becomes 1 here.
                        value = this.picker.activity.rightWheel.getCurrentItem();
                        if (value > 28) {
                            this.picker.activity.rightWheel.setCurrentItem(value - 29);
                        }
                    } else {
                        this.picker.activity.rightWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
                        value = this.picker.activity.rightWheel.getCurrentItem();
                        if (value > 27) {
                            this.picker.activity.rightWheel.setCurrentItem(value - 28);
                        }
                    }
                    break;
                case 3:
                case 5:
                case 8:
                case 10:
                    this.picker.activity.rightWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
                    value = this.picker.activity.rightWheel.getCurrentItem();
                    if (value > 29) {
                        this.picker.activity.rightWheel.setCurrentItem(value - 30);
                    }
            }

        }
    }
}
