package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class ToggleCancelListener implements DialogInterface.OnClickListener {
    final ToggleButtonListener parent;

    ToggleCancelListener(ToggleButtonListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Leaves the button selected and its sections visible.
        dialog.dismiss();
    }
}
