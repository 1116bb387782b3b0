/*
 * Yes-button handler of the coach stop-order dialog. It deselects coachSwitch and shows the
 * stop-order status in red on the given view. Only local UI state changes; no request is made
 * here.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.R;

class StopOrderConfirmListener implements DialogInterface.OnClickListener
{
    final StopOrderListener parent;
    private final TextView statusView;

    StopOrderConfirmListener(StopOrderListener parent, TextView statusView)
    {
        this.parent = parent;
        this.statusView = statusView;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        parent.fragment.coachSwitch.setSelected(false);
        statusView.setText(parent.fragment.getResources().getString(R.string.activity_service_coach_stop_order));
        statusView.setTextColor(parent.fragment.getResources().getColor(R.color.text_top_business_red));
    }
}
