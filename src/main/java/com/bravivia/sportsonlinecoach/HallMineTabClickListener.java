package com.bravivia.sportsonlinecoach;

import android.view.View;

class HallMineTabClickListener implements View.OnClickListener {
    final HallFragmentActivity activity;

    HallMineTabClickListener(HallFragmentActivity hallfragmentactivity) {
        activity = hallfragmentactivity;
    }

    public void onClick(View view) {
        // This tab reacts to clicks, not check changes. A tap on it while it is already checked
        // does nothing.
        if (!activity.tabButton4.isChecked()) {
            activity.clearTabChecks();
            activity.tabButton4.setChecked(true);
            activity.selectTabById(view.getId());
        }
    }

}
