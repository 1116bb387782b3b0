/*
 * Applies the suit choice from the dialog ApplyTrainClickListener opens. which indexes
 * TARGET_GROUP_NAMES, the array the dialog lists, so the chosen name goes to suitView and its
 * index to selectedFitCrowd, which is stored in prefs only when the auditing status is 0.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class SuitChoiceListener implements DialogInterface.OnClickListener {
    final ApplyTrainClickListener owner;

    SuitChoiceListener(ApplyTrainClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.suitView.setText(CoachConstants.TARGET_GROUP_NAMES[which]);
        this.owner.activity.selectedFitCrowd = which;
        if (this.owner.activity.store.getTrainAuditingStatus() == 0) {
            this.owner.activity.prefs.saveInt("apply_train_suit", this.owner.activity.selectedFitCrowd);
        }
        dialog.dismiss();
    }
}
