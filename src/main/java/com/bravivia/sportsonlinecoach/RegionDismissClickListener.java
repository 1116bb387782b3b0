/*
 * Closes the region pop-up when its background layout is clicked, leaving the saved region
 * unchanged, the same as the cancel button.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

/** popupwindow窗口点击监听 */
class RegionDismissClickListener implements View.OnClickListener {
	
	final GymRegionPickerClickListener parent;

	private final PopupWindow popupWindow;

	RegionDismissClickListener(GymRegionPickerClickListener parent, PopupWindow popupWindow) {
		super();
		this.parent = parent;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

}
