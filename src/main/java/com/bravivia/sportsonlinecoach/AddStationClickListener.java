package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class AddStationClickListener implements View.OnClickListener {
    final SetTeachActivity activity;

    AddStationClickListener(SetTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.stations.size() >= 10) {
            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.activity_add_station_limit), 10), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, AddStationActivity.class);
            Bundle bundle = new Bundle();
            // Mode 1 marks an add; EditStationClickListener launches the same screen with mode 2
            // and the same request code 1.
            bundle.putInt("key_to_other_activity", 1);

            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        }
    }
}
