/*
 * Click handler with an empty body, so clicks on the view it is set on have no effect.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final AdviceActivity activity;

    NoOpClickListener(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
