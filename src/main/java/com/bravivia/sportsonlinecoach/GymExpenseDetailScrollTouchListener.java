/*
 * Feeds touches on the scrolling view into the same gesture detector the activity uses elsewhere
 * and returns the detector's consumed flag.
 */
package com.bravivia.sportsonlinecoach;

import android.view.MotionEvent;
import android.view.View;

/** 滚动条手势识别监听 */
class GymExpenseDetailScrollTouchListener implements View.OnTouchListener {
	
	final GymExpenseDetailActivity activity;

	GymExpenseDetailScrollTouchListener(
			GymExpenseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return activity.gestureDetector.onTouchEvent(event);
	}
}
