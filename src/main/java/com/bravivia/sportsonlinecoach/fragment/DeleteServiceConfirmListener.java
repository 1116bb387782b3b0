/*
 * Positive-button handler of the delete confirmation. It reads the service_id stored under the
 * remembered row index in the adapter's items and passes it to the fragment's startDelete.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.DialogInterface;

import java.util.HashMap;

class DeleteServiceConfirmListener implements DialogInterface.OnClickListener
{
    final DeleteServiceClickListener parent;
    private final int position;

    DeleteServiceConfirmListener(DeleteServiceClickListener parent, int position)
    {
        this.parent = parent;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        parent.parent.fragment.startDelete(parent.parent.items.get(position).get("service_id"));
    }
}
