/*
 * Asks for confirmation before a station is deleted. It builds a dialog from the shared message
 * layout, with yes and no buttons wired to ConfirmDeleteListener and CancelDeleteListener. Both
 * keep this listener as owner so they can reach the activity.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class DeleteStationListener implements View.OnClickListener {

    final AddStationActivity activity;

    DeleteStationListener(AddStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // Inflated with no parent, because the dialog, not an existing layout, hosts this view.
        LinearLayout viewMessage = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.view_dialog_message, null);
        TextView textMessage = viewMessage.findViewById(R.id.tv_view_dialog_message);
        textMessage.setText("确定删除?");
        dialog.setView(viewMessage);
        dialog.setPositiveButton(activity.getResources().getString(R.string.activity_service_yes), new ConfirmDeleteListener(this));
        dialog.setNegativeButton(activity.getResources().getString(R.string.activity_service_no), new CancelDeleteListener(this));
        dialog.show();
    }
}
