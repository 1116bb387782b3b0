/*
 * Passes each touch on its view to the activity's shared gesture detector and returns the
 * detector's result, which tells the view whether the event was consumed.
 */
package com.bravivia.sportsonlinecoach;

import android.view.MotionEvent;
import android.view.View;

/** 手势识别接口监听 */
class GymExpenseDetailGestureTouchListener implements View.OnTouchListener {
	
	final GymExpenseDetailActivity activity;

	GymExpenseDetailGestureTouchListener(
			GymExpenseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return activity.gestureDetector.onTouchEvent(event);
	}
}
