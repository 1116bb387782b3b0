package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class SaveClickListener implements View.OnClickListener {
    final SetTeachActivity activity;

    SaveClickListener(SetTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // hasChanges decides the path; no dialog is built when it returns false.
        if (activity.hasChanges()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
            TextView dialogText = dialogLayout.findViewById(R.id.tv_view_dialog_message);
            dialogText.setText(activity.getResources().getString(R.string.activity_set_teach_save_confirm));
            builder.setView(dialogLayout);
            // Yes starts the save and then finishes; No only dismisses and finishes.
            builder.setPositiveButton(activity.getResources().getString(R.string.activity_service_yes), new SaveConfirmListener(this));
            builder.setNegativeButton(activity.getResources().getString(R.string.activity_service_no), new SaveCancelListener(this));
            builder.show();
        } else {
            activity.finish();
        }
    }
}
