/*
 * Handles a pick in a list dialog. It shows the matching CoachConstants.TARGET_GROUP_NAMES entry
 * in the given TextView, stores the index on the owner's activity, and then dismisses the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class PickerItemClickListener implements DialogInterface.OnClickListener {
    final ServiceFormClickListener owner;
    private final TextView target;

    PickerItemClickListener(ServiceFormClickListener owner, TextView target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.setText(CoachConstants.TARGET_GROUP_NAMES[which]);
        // The index text is stored rather than the label; for example, which 2 stores "2".
        owner.activity.fitCrowd = String.valueOf(which);
        dialog.dismiss();
    }
}
