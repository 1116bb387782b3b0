package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class ToggleButtonListener implements View.OnClickListener {
    final SetTeachActivity activity;

    ToggleButtonListener(SetTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;
        // Selected means the option is currently on, so this click is a request to turn it off.
        if (button.isSelected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
            TextView dialogText = dialogLayout.findViewById(R.id.tv_view_dialog_message);
            // The button is compared with equals against the activity's three button fields, and
            // the first match picks the prompt text.
            if (button.equals(activity.stationButton)) {
                dialogText.setText(activity.getResources().getString(R.string.activity_set_teach_close_station));
            } else if (button.equals(activity.freeButton)) {
                dialogText.setText(activity.getResources().getString(R.string.activity_set_teach_cancelled_free));
            } else if (button.equals(activity.homeServiceButton)) {
                dialogText.setText(activity.getResources().getString(R.string.activity_set_teach_close_field));
            }
            builder.setView(dialogLayout);
            builder.setPositiveButton(activity.getResources().getString(R.string.activity_service_yes), new ToggleOffConfirmListener(this, button));
            builder.setNegativeButton(activity.getResources().getString(R.string.activity_service_no), new ToggleCancelListener(this));
            builder.show();
        } else {
            // Turning the station option on shows its list, the free-venue row and the add row in
            // one step.
            if (button.equals(activity.stationButton)) {
                activity.stationContainer.setVisibility(View.VISIBLE);
                activity.freeLayout.setVisibility(View.VISIBLE);
                activity.addStationLayout.setVisibility(View.VISIBLE);
            } else if (button.equals(activity.freeButton)) {
                // the free button only changes its selection state
            } else if (button.equals(activity.homeServiceButton)) {
                activity.fieldLayout.setVisibility(View.VISIBLE);
                activity.addFieldLayout.setVisibility(View.VISIBLE);
                activity.fieldContainer.setVisibility(View.VISIBLE);
            }
            // The button is marked selected last, so the next click takes the confirmation path.
            button.setSelected(true);
        }
    }
}
