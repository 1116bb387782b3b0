package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final SetTeachActivity activity;

    ExitCancelListener(SetTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Leaving without saving: the dialog is dismissed and the screen finishes.
        dialog.dismiss();
        activity.finish();
    }
}
