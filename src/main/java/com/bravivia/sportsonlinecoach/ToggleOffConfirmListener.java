package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

class ToggleOffConfirmListener implements DialogInterface.OnClickListener {
    final ToggleButtonListener parent;

    private final Button button;

    ToggleOffConfirmListener(ToggleButtonListener listener, Button button) {
        parent = listener;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The button is matched against the activity's fields; the station switch hides the
        // station list, the free-venue row and the add row together.
        if (button.equals(parent.activity.stationButton)) {
            parent.activity.stationContainer.setVisibility(View.GONE);
            parent.activity.freeLayout.setVisibility(View.GONE);
            parent.activity.addStationLayout.setVisibility(View.GONE);
        } else if (button.equals(parent.activity.freeButton)) {
            // the free button only changes its selection state
        } else if (button.equals(parent.activity.homeServiceButton)) {
            parent.activity.fieldLayout.setVisibility(View.GONE);
            parent.activity.addFieldLayout.setVisibility(View.GONE);
            parent.activity.fieldContainer.setVisibility(View.GONE);
        }
        // This runs for every button, including the free-venue switch, which has no sections of
        // its own.
        button.setSelected(false);
    }
}
