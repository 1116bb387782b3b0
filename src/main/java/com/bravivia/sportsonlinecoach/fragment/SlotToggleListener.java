/*
 * Shared handler for the day slot buttons. It flips the tapped button's selected state and
 * restyles it: selected slots get white text and the order string, unselected ones gray text and
 * the not-order string. The selected flag is the slot's real state; text and color only mirror it.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.view.View;
import android.widget.Button;

import com.bravivia.sportsonlinecoach.R;

class SlotToggleListener implements View.OnClickListener
{
    final GridLayoutBuilder parent;

    SlotToggleListener(GridLayoutBuilder parent)
    {
        this.parent = parent;
    }

    public void onClick(final View v)
    {
        Button button = (Button) v;
        // Select or deselect.
        button.setSelected(!button.isSelected());
        // If need ordered...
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
    }
}
