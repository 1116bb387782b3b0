/*
 * Handles the cancel button of one service row by showing a yes/no confirmation dialog. Yes starts
 * deletion of that row's service; no only closes the dialog.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.R;

class DeleteServiceClickListener implements View.OnClickListener
{
    final ServiceListAdapter parent;
    /**
     * Row index in the adapter's items list, taken when the row view was built. The confirm
     * listener reads the service id at this index when yes is tapped, not when the dialog opens.
     */
    private final int position;

    DeleteServiceClickListener(ServiceListAdapter parent, int pos)
    {
        this.parent = parent;
        this.position = pos;
    }

    public void onClick(final View v)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.fragment.activity);
        LinearLayout layout = (LinearLayout) parent.fragment.activity.getLayoutInflater().inflate(R.layout.view_dialog_message, null);
        TextView textView = layout.findViewById(R.id.tv_view_dialog_message);
        textView.setText(parent.fragment.getResources().getString(R.string.activity_service_confirm_cancel));
        builder.setView(layout);

        // Listeners.
        DeleteServiceConfirmListener confirmListener = new DeleteServiceConfirmListener(this, position);
        DeleteServiceCancelListener cancelListener = new DeleteServiceCancelListener(this);

        builder.setPositiveButton(parent.fragment.getResources().getString(R.string.activity_service_yes), confirmListener);
        builder.setNegativeButton(parent.fragment.getResources().getString(R.string.activity_service_no), cancelListener);
        // The dialog appears at once, but deletion only happens later, from the positive-button
        // callback.
        builder.show();
    }
}
