package com.bravivia.sportsonlinecoach;

import android.view.View;

class SetTeachSubmitListener implements View.OnClickListener {
    final SetTeachActivity activity;

    SetTeachSubmitListener(SetTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Saves without the change check or the confirmation dialog.
        activity.startSave();
    }
}
