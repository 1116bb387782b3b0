/*
 * Touch listener that hands each event to the activity's gestureDetector. It returns the
 * detector's answer on whether the event was consumed.
 */
package com.bravivia.sportsonlinecoach;

import android.view.MotionEvent;
import android.view.View;

class OrderTouchForwarder implements View.OnTouchListener {
	final AllOrderActivity activity;

	OrderTouchForwarder(AllOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
