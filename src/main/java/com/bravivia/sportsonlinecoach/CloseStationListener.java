/*
 * Click handler that finishes the station editor without setting a result, discarding whatever was
 * typed.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class CloseStationListener implements View.OnClickListener {

    final AddStationActivity activity;

    CloseStationListener(AddStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
