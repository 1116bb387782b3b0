/*
 * Applies the course type chosen in the dialog ApplyTrainClickListener opens, setting typeView and
 * selectedCourseType from the COURSE_TYPE_NAMES index and storing it in prefs when the auditing
 * status is 0.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class TypeChoiceListener implements DialogInterface.OnClickListener {
    final ApplyTrainClickListener owner;

    TypeChoiceListener(ApplyTrainClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.typeView.setText(CoachConstants.COURSE_TYPE_NAMES[which]);
        this.owner.activity.selectedCourseType = which;
        // Index 0 fixes the count at 1 and locks the field; any other type clears the count,
        // dropping what was typed, and unlocks it.
        if (which == 0) {
            this.owner.activity.countEdit.setText("1");
            this.owner.activity.countEdit.setEnabled(false);
        } else {
            this.owner.activity.countEdit.setText("");
            this.owner.activity.countEdit.setEnabled(true);
        }
        if (this.owner.activity.store.getTrainAuditingStatus() == 0) {
            this.owner.activity.prefs.saveInt("apply_train_type", this.owner.activity.selectedCourseType);
        }
        dialog.dismiss();
    }
}
