/*
 * No-button handler of the coach stop-order dialog. It only closes the dialog, leaving coachSwitch
 * selected and the status text unchanged.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.DialogInterface;

class StopOrderDismissListener implements DialogInterface.OnClickListener
{
    final StopOrderListener parent;

    StopOrderDismissListener(StopOrderListener parent)
    {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
