/*
 * Handles a pick in the county dialog: it shows the chosen name in the label, looks up its id in
 * countyIdByName and stores that id as addressCountyBitId, then closes the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.widget.TextView;

class CountySelectedListener implements DialogInterface.OnClickListener {

    final CountyPickerListener owner;
    private final TextView countyView;

    CountySelectedListener(CountyPickerListener owner, TextView countyView) {
        this.owner = owner;
        this.countyView = countyView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        countyView.setText(owner.activity.countyNames[which]);
        // The key is the label text just set, so it equals countyNames[which].
        owner.activity.addressCountyBitId = owner.activity.countyIdByName.get(countyView.getText().toString());
        dialog.dismiss();
    }
}
