/*
 * Opens TeachExperienceActivity to edit one teaching experience entry. It passes the entry's
 * position as "ID" along with the times and describe texts currently shown in its row.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

class TeachExperienceClickListener implements View.OnClickListener {
    private final TextView timesView;
    final UserDataActivity activity;
    private final TextView describeView;
    private final int position;

    TeachExperienceClickListener(UserDataActivity userDataActivity, int index, TextView times, TextView describe) {
        activity = userDataActivity;
        position = index;
        timesView = times;
        describeView = describe;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, TeachExperienceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ID", position);
        bundle.putString("times", timesView.getText().toString());
        bundle.putString("describe", describeView.getText().toString());
        intent.putExtras(bundle);
        // Uses request code 6, the same as the add button in CoachDataClickListener; only this
        // path sends the ID and text extras.
        activity.startActivityForResult(intent, 6);
    }
}
