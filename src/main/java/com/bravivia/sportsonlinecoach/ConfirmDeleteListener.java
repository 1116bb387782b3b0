/*
 * Positive-button handler of the delete confirmation. It returns result code 3 with the activity's
 * itemIndex under the key index, then finishes the editor activity reached through the owning
 * listener.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DeleteStationListener owner;

    ConfirmDeleteListener(DeleteStationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("index", owner.activity.itemIndex);
        owner.activity.setResult(3, intent);
        owner.activity.finish();
    }
}
