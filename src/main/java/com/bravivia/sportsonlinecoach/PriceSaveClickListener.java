package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

class PriceSaveClickListener implements View.OnClickListener {
    final SetTeachPriceActivity activity;

    PriceSaveClickListener(SetTeachPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The year-month pattern means any change date stamped in the current month matches,
        // whatever the day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        String date = df.format(new Date());
        // A match means a change already happened this month, and the screen closes without
        // reading the inputs.
        if (date.equals(activity.coachInfo.getChangePriceDate())) {
            activity.finish();
        } else {
            // The inputs are copied into the activity's fee fields before the comparison, so those
            // fields hold the typed values even when the screen then just closes.
            activity.feeOneToOne = activity.oneToOneInput.getText().toString();
            activity.feeOneToTwo = activity.oneToTwoInput.getText().toString();
            String prevFeeOneToOne = activity.coachInfo.getPrice1v1();
            String prevFeeOneToTwo = activity.coachInfo.getPrice1v2();
            // Both prices must equal the stored ones as strings to skip the prompt, so "100"
            // against "100.0" counts as a change.
            if (activity.feeOneToOne.equals(prevFeeOneToOne) && activity.feeOneToTwo.equals(prevFeeOneToTwo)) {
                activity.finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.view_dialog_message, null);
                TextView dialogText = dialogLayout.findViewById(R.id.tv_view_dialog_message);
                dialogText.setText("是否保存修改?");
                builder.setView(dialogLayout);
                // Both listeners get this object and reach the activity through its activity
                // field.
                builder.setPositiveButton(activity.getResources().getString(R.string.activity_service_yes), new PriceSaveConfirmListener(this));
                builder.setNegativeButton(activity.getResources().getString(R.string.activity_service_no), new PriceSaveCancelListener(this));
                builder.show();
            }
        }
    }
}
