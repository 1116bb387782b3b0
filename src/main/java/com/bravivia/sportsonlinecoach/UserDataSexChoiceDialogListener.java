/*
 * Applies a sex choice. It shows the chosen name from GENDER_NAMES and stores the dialog position
 * directly as the 0-based index that CoachDataClickListener uses to pre-check the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class UserDataSexChoiceDialogListener implements DialogInterface.OnClickListener {
    final CoachDataClickListener parent;

    UserDataSexChoiceDialogListener(CoachDataClickListener parentClickListener) {
        this.parent = parentClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.coachSexView.setText(CoachConstants.GENDER_NAMES[which]);
        parent.activity.selectedSexIndex = which;
        dialog.dismiss();
    }
}
