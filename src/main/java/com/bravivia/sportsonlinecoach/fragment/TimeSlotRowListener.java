/*
 * Hour-label handler that sets all seven day slots of the tapped hour to that hour's next-tap
 * state, then flips the state. Taps therefore alternate between selecting and clearing the hour.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.view.View;
import android.widget.Button;

import com.bravivia.sportsonlinecoach.R;

class TimeSlotRowListener implements View.OnClickListener
{
    final GridLayoutBuilder parent;

    TimeSlotRowListener(GridLayoutBuilder parent)
    {
        this.parent = parent;
    }

    public void onClick(final View v)
    {
        final Button btnView = (Button) v;
        int checkSlot = -1;
        // Search button for select all or deselect all.
        for(int index = 0; index < 16; ++ index)
        {
            // The tapped label is found by identity among slotButtons[0], which holds the 16 hour
            // labels; index y stands for hour y + 6.
            if(parent.fragment.slotButtons[0][index].equals(btnView))
            {
                checkSlot = index;
                break;
            }
        }
        // Select or deselect.
        for(int y = 1; y < 8; ++ y)
        {
            // Indexes 1 to 7 are the days. For example, tapping the 9-10 label (index 3) while
            // selectHourOnNextTap[3] is true selects slotButtons[1..7][3].
            parent.fragment.slotButtons[y][checkSlot].setSelected(parent.fragment.selectHourOnNextTap[checkSlot]);
            if(parent.fragment.slotButtons[y][checkSlot].isSelected())
            {
                parent.fragment.slotButtons[y][checkSlot].setTextColor(parent.fragment.getResources().getColor(R.color.text_white));
                parent.fragment.slotButtons[y][checkSlot].setText(parent.fragment.getResources().getString(R.string.activity_service_coach_order));
            }
            else
            {
                parent.fragment.slotButtons[y][checkSlot].setTextColor(parent.fragment.getResources().getColor(R.color.text_gray));
                parent.fragment.slotButtons[y][checkSlot].setText(parent.fragment.getResources().getString(R.string.activity_service_coach_not_order));
            }
            if(y == 7)
            {
                // Flipped once, after the seventh day, so every day in this pass used the same
                // value.
                parent.fragment.selectHourOnNextTap[checkSlot] = !parent.fragment.selectHourOnNextTap[checkSlot];
            }
        }
    }
}
