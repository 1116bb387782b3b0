package com.bravivia.wheelview.widget;

import java.util.ArrayList;
import java.util.Arrays;

/** The items of an array or a list, each shown as its text. */
public class ArrayWheelAdapter extends ListWheelAdapter {

	public ArrayWheelAdapter(String[] items) {
		// Arrays.asList wraps the array without copying, so later changes to it show in the wheel.
		super(Arrays.asList(items));
	}

	public ArrayWheelAdapter(ArrayList<?> items) {
		super(items);
	}
}
