/*
 * Click handler that finishes the field-selection activity without setting a result, so no
 * selection is returned.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class CloseFieldListener implements View.OnClickListener {

    final AddFieldActivity activity;

    CloseFieldListener(AddFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
