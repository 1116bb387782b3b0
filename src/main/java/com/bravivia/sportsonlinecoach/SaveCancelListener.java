package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {
    final SaveClickListener parent;

    SaveCancelListener(SaveClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Choosing no drops unsaved edits and closes the teaching screen.
        dialog.dismiss();
        parent.activity.finish();
    }
}
