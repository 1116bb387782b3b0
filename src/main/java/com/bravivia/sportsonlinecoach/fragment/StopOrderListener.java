/*
 * Toggles the coach switch and its status text together. Turning it off goes through a yes/no
 * dialog; turning it on happens at once.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.R;

class StopOrderListener implements View.OnClickListener
{
    final ServiceFragment fragment;
    /**
     * Status label that is updated together with the switch. It is passed to the confirm listener
     * so the off state can be shown after yes is tapped.
     */
    private final TextView statusView;

    StopOrderListener(ServiceFragment fragment, TextView statusView)
    {
        this.fragment = fragment;
        this.statusView = statusView;
    }

    public void onClick(final View v)
    {
        // Selected goes with the in-order text, so tapping a selected switch asks before turning
        // it off. Nothing changes until yes is tapped.
        if(fragment.coachSwitch.isSelected())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
            LinearLayout layout = (LinearLayout) fragment.activity.getLayoutInflater().inflate(R.layout.view_dialog_message, null);
            TextView textView = layout.findViewById(R.id.tv_view_dialog_message);
            textView.setText(fragment.getResources().getString(R.string.activity_service_coach_confirm_stop));
            builder.setView(layout);

            // Listeners.
            StopOrderConfirmListener confirmListener = new StopOrderConfirmListener(this, statusView);
            StopOrderDismissListener dismissListener = new StopOrderDismissListener(this);

            builder.setPositiveButton(fragment.getResources().getString(R.string.activity_service_yes), confirmListener);
            builder.setNegativeButton(fragment.getResources().getString(R.string.activity_service_no), dismissListener);
            builder.show();
        }
        else
        {
            // Turning on needs no confirmation. Selection, text and black color are set together
            // so they stay consistent.
            fragment.coachSwitch.setSelected(true);
            statusView.setText(fragment.getResources().getString(R.string.activity_service_coach_in_order));
            statusView.setTextColor(fragment.getResources().getColor(R.color.text_black));
        }
    }
}
