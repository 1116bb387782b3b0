/*
 * Click handler that closes the advice screen by finishing the activity it was given, without
 * setting a result.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class CloseAdviceListener implements View.OnClickListener {

    final AdviceActivity activity;

    CloseAdviceListener(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
