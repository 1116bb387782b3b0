/*
 * Forwards every touch on the wait-pay list to the activity's gestureDetector and returns its
 * result, so the list's own handling runs only when the detector returns false.
 */
package com.bravivia.sportsonlinecoach;

import android.view.MotionEvent;
import android.view.View;

/**
 * 待付款明细中的触摸事件，交给手势识别处理
 */
class WaitPayListTouchListener implements View.OnTouchListener {
    final GymWaitPayDetailActivity activity;

    WaitPayListTouchListener(GymWaitPayDetailActivity gymWaitPayDetailActivity) {
        activity = gymWaitPayDetailActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }

}
