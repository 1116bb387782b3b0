package com.bravivia.wheelview.widget;

/** Told every time the current item of a wheel changes. */
public interface OnWheelChangedListener {

	/**
	 * WheelView calls this after storing newValue as the current item, and never with equal old
	 * and new values.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
