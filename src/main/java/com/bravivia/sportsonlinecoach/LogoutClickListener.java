package com.bravivia.sportsonlinecoach;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final SetActivity activity;

    LogoutClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only opens the activity's exit dialog; the click itself logs nothing out.
        activity.showExitDialog();
    }
}
