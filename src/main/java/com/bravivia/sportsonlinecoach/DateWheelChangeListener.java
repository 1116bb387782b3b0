package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

/**
 * Keeps the day wheel's range matched to the chosen year and month, counting leap years.
 */
class DateWheelChangeListener implements OnWheelChangedListener {
    final ApplyTrainClickListener owner;

    DateWheelChangeListener(ApplyTrainClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int i2) {
        // Changes made while initialized is set are ignored.
        if (!this.owner.activity.initialized) {
            int currentItem = this.owner.activity.wheelFirst.getCurrentItem();
            int i3 = this.owner.activity.currentYear + currentItem;
            boolean z = false;
            // Gregorian leap rule: divisible by 4 but not 100, or by 400, e.g. 2000 and 2024 are
            // leap, 1900 is not.
            if (i3 % 4 == 0 && i3 % 100 != 0 || i3 % 400 == 0) {
                z = true;
            }
            // Months are zero-based: 1 is February; 3, 5, 8, 10 are April, June, September,
            // November.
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
                    if (z) {
                        this.owner.activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
                        // If the old day is past the new month's end, the index wraps by the month
                        // length, e.g. index 30 in a 29-day month becomes 1.
                        int currentItem2 = this.owner.activity.wheelThird.getCurrentItem();
                        if (currentItem2 > 28) {
                            this.owner.activity.wheelThird.setCurrentItem(currentItem2 - 29);
                            return;
                        }
                        return;
                    }
                    this.owner.activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
                    int currentItem3 = this.owner.activity.wheelThird.getCurrentItem();
                    if (currentItem3 > 27) {
                        this.owner.activity.wheelThird.setCurrentItem(currentItem3 - 28);
                        return;
                    }
                    return;
                case 3:
                case 5:
                case 8:
                case 10:
                    this.owner.activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
                    int currentItem4 = this.owner.activity.wheelThird.getCurrentItem();
                    if (currentItem4 > 29) {
                        this.owner.activity.wheelThird.setCurrentItem(currentItem4 - 30);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
