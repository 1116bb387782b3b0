package com.bravivia.wheelview.widget;

/** Items shown by a WheelView. */
public interface WheelAdapter {

	/**
	 * Read on every draw and scroll step; a count of 0 makes WheelView.setCurrentItem do nothing.
	 */
	int getItemsCount();

	/** Text of the item at index, or null outside 0..count-1. */
	String getItem(int index);
}
