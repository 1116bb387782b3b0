package com.bravivia.wheelview.widget;

import java.util.List;

/** The items of a list, each shown as its text. */
public class ListWheelAdapter implements WheelAdapter {

	private final List<?> items;

	public ListWheelAdapter(List<?> items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index gives null instead of throwing.
		if (index < 0 || index >= items.size()) {
			return null;
		}
		// A null element shows as the text "null".
		return String.valueOf(items.get(index));
	}
}
