package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class PriceSaveConfirmListener implements DialogInterface.OnClickListener {
    final PriceSaveClickListener parent;

    PriceSaveConfirmListener(PriceSaveClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Unlike the cancel path, confirming does not finish the activity here.
        parent.activity.startSave();
        dialog.dismiss();
    }
}
