/*
 * No-button handler of the stop-orders dialog. It only closes the dialog, so desiredPickOrder and
 * the switch stay unchanged.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.DialogInterface;

class OrderToggleDismissListener implements DialogInterface.OnClickListener
{
    final OrderToggleListener parent;

    OrderToggleDismissListener(OrderToggleListener parent)
    {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
