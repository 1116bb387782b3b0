/*
 * Negative-button handler of the delete confirmation: it only closes the dialog and leaves the
 * station and the activity untouched.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final DeleteStationListener owner;

    CancelDeleteListener(DeleteStationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
