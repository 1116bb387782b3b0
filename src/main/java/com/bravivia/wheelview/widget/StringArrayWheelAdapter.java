package com.bravivia.wheelview.widget;

import java.util.Arrays;

/** The strings of an array. */
public class StringArrayWheelAdapter extends ListWheelAdapter {

	/**
	 * A null array throws NullPointerException here, inside Arrays.asList.
	 */
	public StringArrayWheelAdapter(String[] items) {
		super(Arrays.asList(items));
	}
}
