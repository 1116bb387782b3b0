/*
 * Keeps the day wheel's length right for the selected year and month. After a change on any wheel,
 * unless activity.changed is set, it reads the year and month wheels. It then replaces the day
 * wheel's adapter with 31, 30, 29 or 28 days. If the kept day index is past the new end, it is
 * wrapped back toward the start.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

// 滚轮转动监听(新)
class TeachExperienceDateWheelListener implements OnWheelChangedListener {
    final TeachExperienceDateClickListener owner;

    TeachExperienceDateWheelListener(TeachExperienceDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!owner.activity.changed) {
            // 年(左列)转动后，月日设置
            int yearIndex = owner.activity.yearWheel.getCurrentItem();
            int year = (owner.activity.minYear) + yearIndex;

            // 是否为闰年
            boolean isLeapYear = (((year % 4 == 0) && (year % 100 != 0))) || (year % 400 == 0);

            // 月(中间列)
            switch (owner.activity.monthWheel.getCurrentItem()) {
                case 0:
                case 2:
                case 4:
                case 6:
                case 7:
                case 9:
                case 11:
                    // 31 天
                    owner.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
                    break;
                case 3:
                case 5:
                case 8:
                case 10:
                    // 30 天
                    owner.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
                    int day = owner.activity.dayWheel.getCurrentItem();
                    // 超出范围则回绕
                    if (day > 29) {
                        owner.activity.dayWheel.setCurrentItem(day - 30);
                    }
                    break;
                case 1:
                    // 2 月
                    if (isLeapYear) {
                        owner.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
                        int februaryDay = owner.activity.dayWheel.getCurrentItem();
                        // Index 29 or 30 (day 30 or 31) becomes index 0 or 1.
                        if (februaryDay > 28) {
                            owner.activity.dayWheel.setCurrentItem(februaryDay - 29);
                        }
                    } else {
                        owner.activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
                        int februaryDay = owner.activity.dayWheel.getCurrentItem();
                        // Indexes 28 to 30 (days 29 to 31) become 0 to 2.
                        if (februaryDay > 27) {
                            owner.activity.dayWheel.setCurrentItem(februaryDay - 28);
                        }
                    }
                    break;
            }
        }
    }
}
