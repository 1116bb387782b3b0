/*
 * Passes every touch on its view to the WaitExpenseActivity's gestureDetector and returns its
 * result, which tells Android whether the event was consumed.
 */
package com.bravivia.sportsonlinecoach;

import android.view.MotionEvent;
import android.view.View;

class WaitExpenseTouchListener implements View.OnTouchListener {
	final WaitExpenseActivity activity;
	WaitExpenseTouchListener(WaitExpenseActivity activity){
		this.activity = activity;
	}
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
