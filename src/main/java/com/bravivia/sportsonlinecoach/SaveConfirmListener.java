package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    final SaveClickListener parent;

    SaveConfirmListener(SaveClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // finish runs right after startSave returns.
        parent.activity.startSave();
        parent.activity.finish();
    }
}
