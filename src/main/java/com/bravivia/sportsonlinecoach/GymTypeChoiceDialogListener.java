/*
 * Applies a gym type choice. The dialog position indexes both gymTypeIds and gymTypeNames, so the
 * two lists must stay in the same order. The id is stored and the name shown, then the dialog
 * closes.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class GymTypeChoiceDialogListener implements DialogInterface.OnClickListener {
    final GymDataClickListener parent;

    GymTypeChoiceDialogListener(GymDataClickListener gymDataClickListener) {
        this.parent = gymDataClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.selectedGymTypeId = (Integer) parent.activity.gymTypeIds.get(which);
        parent.activity.gymTypeView.setText(parent.activity.gymTypeNames[which]);
        dialog.dismiss();
    }
}
