package com.bravivia.sportsonlinecoach;

import android.widget.CompoundButton;

class HallHomeTabListener implements CompoundButton.OnCheckedChangeListener {
    final HallFragmentActivity activity;

    HallHomeTabListener(HallFragmentActivity hallfragmentactivity) {
        activity = hallfragmentactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Only the checked transition does anything. Callbacks with flag false are ignored.
        if (flag) {
            activity.clearTabChecks();
            // Re-checks this tab after the others are cleared, so this tab is the one left
            // checked.
            activity.tabButton1.setChecked(true);
            activity.selectTabById(compoundbutton.getId());
        }
    }

}
