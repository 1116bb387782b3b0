package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

/**
 * Applies the chosen education level to the text view and the activity.
 */
class EducationChoiceDialogListener implements DialogInterface.OnClickListener {
    final CoachDataClickListener parent;
    private final TextView textView;

    EducationChoiceDialogListener(CoachDataClickListener parentClickListener, TextView textView) {
        this.parent = parentClickListener;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        textView.setText(CoachConstants.EDUCATION_NAMES[which]);
        // Stored 1-based: dialog row 0 becomes 1, matching the minus one in
        // CoachDataClickListener.
        parent.activity.selectedEducationIndex = which + 1;
        dialog.dismiss();
    }
}
