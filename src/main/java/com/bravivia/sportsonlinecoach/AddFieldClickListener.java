package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class AddFieldClickListener implements View.OnClickListener {

    final SetTeachActivity activity;

    AddFieldClickListener(SetTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At ten or more entries in venueList the picker is not opened; with 9 entries it still
        // opens.
        if (activity.venueList.size() >= 10) {
            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.activity_add_station_limit), 10), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, AddFieldActivity.class);
            Bundle bundle = new Bundle();
            // The current county id list goes along so the picker sees what is already chosen, and
            // request code 2 ties the returned result to this launch.
            bundle.putStringArrayList("selected_id", activity.selectedCountyIds);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 2);
        }
    }
}
