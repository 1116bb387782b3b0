package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class PriceSaveCancelListener implements DialogInterface.OnClickListener {
    final PriceSaveClickListener parent;

    PriceSaveCancelListener(PriceSaveClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Declining discards the edited prices and leaves the price screen.
        dialog.dismiss();
        parent.activity.finish();
    }
}
