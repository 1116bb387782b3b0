package com.bravivia.sportsonlinecoach;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    CancelClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the password screen without checking or saving anything.
        activity.finish();
    }
}
