/*
 * Yes-button handler of the stop-orders dialog. It records that order taking should be off, then
 * calls the fragment's startPickOrderStatusUpdate.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.DialogInterface;

class OrderToggleConfirmListener implements DialogInterface.OnClickListener
{
    final OrderToggleListener parent;

    OrderToggleConfirmListener(OrderToggleListener parent)
    {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        parent.fragment.desiredPickOrder = false;
        parent.fragment.startPickOrderStatusUpdate();
    }
}
