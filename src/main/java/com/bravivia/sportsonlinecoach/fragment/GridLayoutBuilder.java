/*
 * Builds the weekly time-slot grid once the measuring layout reports a real height. It creates 16
 * inner layouts, one per hour y (hour y + 6), each holding 8 buttons stored in
 * fragment.slotButtons[x][y]. Index x = 0 is the hour label and x = 1 to 7 are the days of
 * fragment.weekList. Slots already booked in orderedWeeks start selected. A header of 8 cells
 * holds a reset image and the seven day labels. The slot, hour-label, day and select-all listeners
 * all share slotButtons and the fragment's next-tap flags.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.R;

import java.util.ArrayList;
import java.util.HashMap;

class GridLayoutBuilder implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ServiceFragment fragment;

    private final LinearLayout measureLayout;

    private final LinearLayout gridLayout;

    private final SparseArray orderedWeeks;

    private final LinearLayout weekLayout;

    GridLayoutBuilder(ServiceFragment fragment, LinearLayout measureLayout, LinearLayout gridLayout, SparseArray orderedWeeks, LinearLayout weekLayout)
    {
        this.fragment = fragment;
        this.measureLayout = measureLayout;
        this.gridLayout = gridLayout;
        this.orderedWeeks = orderedWeeks;
        this.weekLayout = weekLayout;
    }

    public void onGlobalLayout()
    {
        // Global layout can fire many times. While the measuring layout still reports height 0,
        // nothing is built and the listener stays registered for the next pass.
        int height = measureLayout.getHeight();

        if(height != 0)
        {
            // Unregistered before building, because adding views triggers more layout passes and
            // the grid must be created only once.
            measureLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            // Splits the measured height among the 8 buttons of one hour after reserving one top
            // margin for each. For example, height 800 and margin 4 gives (800 - 32) / 8 = 96. The
            // arithmetic is on ints, so any remainder is dropped before the conversion to float.
            float buttonHigh = (height - ((int) fragment.getResources().getDimension(R.dimen.view_coach_service_form)) * 8) / 8;

            // Init.
            for(int y = 0; y < fragment.selectHourOnNextTap.length; ++ y)
            {
                // Every hour and every day starts with "select" as its next-tap action. The day
                // array is filled by the same loop, so it must be at least as long as
                // selectHourOnNextTap.
                fragment.selectHourOnNextTap[y] = true;
                fragment.selectDayOnNextTap[y] = true;
            }

            // Create listeners.
            SlotToggleListener slotToggleListener = new SlotToggleListener(this);
            // One slot listener and one hour-label listener serve every button. The hour-label
            // listener finds its hour by matching the tapped view against slotButtons[0].
            TimeSlotRowListener timeSlotRowListener = new TimeSlotRowListener(this);

            // Init layout params for slot button.
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
            buttonLayoutParams.width = (int) fragment.getResources().getDimension(R.dimen.view_coach_service_form_width);
            // The same params object is set on every slot wrapper, so all buttons share width,
            // height and margins.
            buttonLayoutParams.height = (int) buttonHigh;
            buttonLayoutParams.topMargin = (int) fragment.getResources().getDimension(R.dimen.view_coach_service_form);
            buttonLayoutParams.rightMargin = (int) fragment.getResources().getDimension(R.dimen.view_coach_service_form);

            // Slot.
            for(int y = 0; y < 16; ++ y)
            {
                LinearLayout columnLayout = new LinearLayout(fragment.activity);
                columnLayout.setOrientation(LinearLayout.VERTICAL);
                columnLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));
                // Each inner layout takes the 8 buttons of one hour index y, which stands for hour
                // y + 6.
                gridLayout.addView(columnLayout);

                for(int x = 0; x < 8; ++ x)
                {
                    LinearLayout buttonLayout = (LinearLayout) fragment.activity.getLayoutInflater().inflate(R.layout.view_form_btn, null);

                    Button btnView = buttonLayout.findViewById(R.id.btn_view_form);
                    columnLayout.addView(buttonLayout);
                    buttonLayout.setLayoutParams(buttonLayoutParams);

                    btnView.setText(fragment.getResources().getString(R.string.activity_service_coach_not_order));

                    // The array is filled here because every listener reaches the grid only
                    // through slotButtons.
                    fragment.slotButtons[x][y] = btnView;
                    if(x != 0)
                    {
                        btnView.setOnClickListener(slotToggleListener);
                    }
                    else
                    {
                        // Index 0 is the hour label. For example, y = 3 shows "9-10" followed by
                        // the activity_service_coach_dot string.
                        btnView.setText((y + 6) + "-" + (y + 6 + 1) + fragment.getResources().getString(R.string.activity_service_coach_dot));
                        btnView.setOnClickListener(timeSlotRowListener);
                    }
                }
            }

            // Init orders.
            for(int x = 1; x < 8; ++ x)
            {
                // Container for this week index.
                ArrayList orderedHours = (ArrayList) orderedWeeks.get(Integer.valueOf(fragment.weekList.get(x - 1).get("hash_week_index")) - 1);
                // orderedWeeks is keyed by the day's hash_week_index minus 1. Each entry lists
                // booked hours, and contains(y + 6) compares them as boxed Integer values.
                for(int y = 0; y < 16; ++ y)
                {
                    // If this time slot has order...
                    if(orderedHours.contains(y + 6))
                    {
                        // Booked slots get the same selected look that a tap produces, so later
                        // toggles and submissions treat them like user selections.
                        fragment.slotButtons[x][y].setSelected(true);
                        fragment.slotButtons[x][y].setTextColor(fragment.getResources().getColor(R.color.text_white));
                        fragment.slotButtons[x][y].setText(fragment.getResources().getString(R.string.activity_service_coach_order));
                    }
                }
            }

            // Init layout params for date button.
            LinearLayout.LayoutParams dateLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
            // Header cells are squares with side buttonHigh, the same as the slot buttons' height.
            dateLayoutParams.width = (int) buttonHigh;
            dateLayoutParams.height = dateLayoutParams.width;
            dateLayoutParams.topMargin = (int) fragment.getResources().getDimension(R.dimen.view_coach_service_form);
            dateLayoutParams.leftMargin = (int) fragment.getResources().getDimension(R.dimen.view_coach_service_form);
            dateLayoutParams.rightMargin = (int) fragment.getResources().getDimension(R.dimen.view_coach_service_form);

            // Init slot date.
            for(int y = 0; y < 8; ++ y)
            {
                LinearLayout dateView = (LinearLayout) fragment.activity.getLayoutInflater().inflate(R.layout.view_text_date, null);
                dateView.setBackgroundResource(R.color.layout_bg_white);
                TextView upTextView = dateView.findViewById(R.id.tv_up);
                TextView downTextView = dateView.findViewById(R.id.tv_down);
                weekLayout.addView(dateView);
                dateView.setLayoutParams(dateLayoutParams);

                if(y == 0)
                {
                    // The first header cell's text views are replaced by the reset image, and
                    // tapping it runs SelectAllListener over the whole grid.
                    dateView.removeAllViews();

                    LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
                    imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

                    ImageView imageView = new ImageView(fragment.activity);
                    imageView.setImageResource(R.drawable.activity_service_reset);

                    dateView.addView(imageView);
                    imageView.setLayoutParams(imageLayoutParams);

                    dateView.setOnClickListener(new SelectAllListener(this));
                }
                else
                {
                    // Cell y shows day y - 1 of weekList, the same day as slot index x = y.
                    // Tapping it toggles all hours of that day.
                    upTextView.setText(fragment.weekList.get(y - 1).get("hash_week"));
                    downTextView.setText(fragment.weekList.get(y - 1).get("hash_date"));

                    WeekRowListener weekRowListener = new WeekRowListener(this, y);
                    dateView.setOnClickListener(weekRowListener);
                }
            }
        }
    }
}
