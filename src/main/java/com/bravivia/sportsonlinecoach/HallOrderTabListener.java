/*
 * Reacts when the order tab button becomes checked. It calls the activity's clearTabChecks, sets
 * orderTabButton checked again, and passes the changed button's id to selectTabById.
 */
package com.bravivia.sportsonlinecoach;

import android.widget.CompoundButton;

class HallOrderTabListener implements CompoundButton.OnCheckedChangeListener {
    final HallFragmentActivity activity;

    HallOrderTabListener(HallFragmentActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked transition does anything. Callbacks with isChecked false are ignored.
        if (isChecked) {
            // Clearing comes before the recheck, so the recheck is not wiped by the clear.
            activity.clearTabChecks();
            activity.orderTabButton.setChecked(true);
            activity.selectTabById(buttonView.getId());
        }
    }

}
