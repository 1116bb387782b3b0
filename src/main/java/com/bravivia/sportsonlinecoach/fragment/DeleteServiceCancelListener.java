/*
 * Negative-button handler for the delete-service confirmation dialog. It only closes the dialog,
 * so nothing is deleted and no request is sent.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.DialogInterface;

class DeleteServiceCancelListener implements DialogInterface.OnClickListener
{
    final DeleteServiceClickListener parent;

    DeleteServiceCancelListener(DeleteServiceClickListener parent)
    {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
