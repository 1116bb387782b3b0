/*
 * Forwards every touch on the order list to the activity's gestureDetector and returns its result,
 * so the list's own touch handling runs only when the detector returns false.
 */
package com.bravivia.sportsonlinecoach;

import android.view.MotionEvent;
import android.view.View;

/**
* 订单详情页面中的触摸事件，交给手势识别处理
*/
class OrderDetailListTouchListener implements View.OnTouchListener {
    final GymOrderDetailActivity activity;

    OrderDetailListTouchListener(GymOrderDetailActivity gymOrderDetailActivity) {
        activity = gymOrderDetailActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }

}
