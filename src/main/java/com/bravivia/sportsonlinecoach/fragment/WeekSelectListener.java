/*
 * Handler for one week tab in the fragment. It marks the tapped tab selected with white labels,
 * records its index in selectedIndex and calls loadGymServices. It then grays out every other tab
 * in weekViews.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.R;

import java.util.ArrayList;

class WeekSelectListener implements View.OnClickListener
{
    final ServiceFragment fragment;
    private final LinearLayout container;
    private final TextView startLabel;
    private final TextView endLabel;
    private final int weekIndex;
    /**
     * All week tab containers, including this one. Each must contain the tv_up and tv_down text
     * views looked up below.
     */
    private final ArrayList weekViews;

    WeekSelectListener(ServiceFragment fragment, LinearLayout container, TextView startLabel, TextView endLabel, int weekIndex, ArrayList weekViews)
    {
        this.fragment = fragment;
        this.container = container;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.weekIndex = weekIndex;
        this.weekViews = weekViews;
    }

    public void onClick(final View v)
    {
        // Tapping a tab that is already selected does nothing, so services are not reloaded for
        // the same week.
        if(!container.isSelected())
        {
            container.setSelected(true);
            startLabel.setTextColor(fragment.getResources().getColor(R.color.text_white));
            endLabel.setTextColor(fragment.getResources().getColor(R.color.text_white));
            fragment.selectedIndex = weekIndex;
            // selectedIndex is updated before loadGymServices is called. The other tabs are
            // deselected only after that call returns.
            fragment.loadGymServices();
            for(Object object : weekViews)
            {
                LinearLayout otherContainer = (LinearLayout) object;
                TextView otherStartLabel = otherContainer.findViewById(R.id.tv_up);
                TextView otherEndLabel = otherContainer.findViewById(R.id.tv_down);
                // The tapped container is skipped by identity, since LinearLayout keeps Object's
                // equals.
                if(!otherContainer.equals(container))
                {
                    otherContainer.setSelected(false);
                    otherStartLabel.setTextColor(fragment.getResources().getColor(R.color.text_gray));
                    otherEndLabel.setTextColor(fragment.getResources().getColor(R.color.text_gray));
                }
            }
        }
    }
}
