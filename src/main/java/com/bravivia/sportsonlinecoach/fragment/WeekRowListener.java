/*
 * Uses column, the day's slot index from 1 to 7, to apply and then flip that day's next-tap flag
 * across its 16 hour slots.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.view.View;
import android.widget.Button;

import com.bravivia.sportsonlinecoach.R;

// Toggles all time slots of one day.
class WeekRowListener implements View.OnClickListener
{
    final GridLayoutBuilder parent;
    /**
     * Slot index of the day, from 1 to 7. The flag array is indexed from 0, hence column - 1.
     */
    private final int column;

    WeekRowListener(GridLayoutBuilder parent, int column)
    {
        this.parent = parent;
        this.column = column;
    }

    public void onClick(final View v)
    {
        for(int y = 0; y < 16; y ++)
        {
            Button button = parent.fragment.slotButtons[column][y];
            // Select or deselect.
            button.setSelected(parent.fragment.selectDayOnNextTap[column - 1]);
            if(button.isSelected())
            {
                button.setTextColor(parent.fragment.getResources().getColor(R.color.text_white));
                button.setText(parent.fragment.getResources().getString(R.string.activity_service_coach_order));
            }
            else
            {
                button.setTextColor(parent.fragment.getResources().getColor(R.color.text_gray));
                button.setText(parent.fragment.getResources().getString(R.string.activity_service_coach_not_order));
            }
            if(y == 15)
            {
                // Flipped only after the last hour, index 15, so every slot in the pass got the
                // same value.
                parent.fragment.selectDayOnNextTap[column - 1] = !parent.fragment.selectDayOnNextTap[column - 1];
            }
        }
    }
}
