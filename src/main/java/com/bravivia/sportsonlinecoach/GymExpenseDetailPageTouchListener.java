/*
 * Routes touches on its view to the activity's shared gesture detector and returns whether the
 * detector handled the event.
 */
package com.bravivia.sportsonlinecoach;

import android.view.MotionEvent;
import android.view.View;

/** 左右翻页监听 */
class GymExpenseDetailPageTouchListener implements View.OnTouchListener {
	
	final GymExpenseDetailActivity activity;

	GymExpenseDetailPageTouchListener(
			GymExpenseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {		
		return activity.gestureDetector.onTouchEvent(event);
	}
}
