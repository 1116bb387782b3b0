/*
 * Closes the guide screen on any click by finishing the activity it was built with.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class InGuideBackListener implements View.OnClickListener {
    final InGuideActivity activity;

    InGuideBackListener(InGuideActivity inguideactivity) {
        activity = inguideactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }

}
