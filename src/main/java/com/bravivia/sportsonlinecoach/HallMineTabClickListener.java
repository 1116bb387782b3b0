/*
 * Drives the mine tab from clicks rather than check changes. It acts only while mineTabButton is
 * unchecked, so a click on the already selected tab does nothing.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class HallMineTabClickListener implements View.OnClickListener {
    final HallFragmentActivity activity;

    HallMineTabClickListener(HallFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (!activity.mineTabButton.isChecked()) {
            activity.clearTabChecks();
            activity.mineTabButton.setChecked(true);
            activity.selectTabById(view.getId());
        }
    }

}
