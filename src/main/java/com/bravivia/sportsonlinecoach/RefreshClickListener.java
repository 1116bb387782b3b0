package com.bravivia.sportsonlinecoach;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final SetActivity activity;

    RefreshClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
