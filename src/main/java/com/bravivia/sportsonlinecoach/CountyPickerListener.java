/*
 * Opens a single-choice dialog of the activity's county names, with the name currently shown in
 * the label preselected. A pick is handled by CountySelectedListener, which writes back into the
 * same label.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class CountyPickerListener implements View.OnClickListener {

    final AddStationActivity activity;
    private final TextView countyView;

    CountyPickerListener(AddStationActivity activity, TextView countyView) {
        this.activity = activity;
        this.countyView = countyView;
    }

    @Override
    public void onClick(View view) {
        // Falls back to the first entry when the label text matches no name, for example while it
        // is still empty.
        int defaultItem = 0;
        for (int i = 0; i < activity.countyNames.length; i++) {
            if (activity.countyNames[i].equals(countyView.getText().toString())) {
                defaultItem = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setSingleChoiceItems(activity.countyNames, defaultItem, new CountySelectedListener(this, countyView));
        builder.show();
    }
}
