package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final SetTeachActivity activity;

    ExitConfirmListener(SetTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The save is started first, then the screen is closed right away.
        activity.startSave();
        activity.finish();
    }
}
