/*
 * Reset-cell handler that sets every day slot in the grid to one shared state, then flips that
 * state for the next tap.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.view.View;
import android.widget.Button;

import com.bravivia.sportsonlinecoach.R;

class SelectAllListener implements View.OnClickListener
{
    final GridLayoutBuilder parent;

    SelectAllListener(GridLayoutBuilder parent)
    {
        this.parent = parent;
    }

    public void onClick(final View v)
    {
        for(int x = 0; x < parent.fragment.slotButtons.length; ++ x)
        {
            for(int y = 0; y < parent.fragment.slotButtons[x].length; ++ y)
            {
                Button button = parent.fragment.slotButtons[x][y];
                // Select or deselect.
                if(x != 0)
                {
                    // Column 0 holds hour labels and is skipped. All 112 day slots (7 days by 16
                    // hours) take selectAllOnNextTap, so a first tap with the flag true selects
                    // everything and a second tap clears it.
                    button.setSelected(parent.fragment.selectAllOnNextTap);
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
                    // The flag flips only after the last slot, so every button in this pass used
                    // the same value. The per-hour and per-day flags are not touched and can
                    // disagree with the grid afterwards.
                    if(x == parent.fragment.slotButtons.length - 1 && y == parent.fragment.slotButtons[x].length - 1)
                    {
                        parent.fragment.selectAllOnNextTap = !parent.fragment.selectAllOnNextTap;
                    }
                }
            }
        }
    }
}
