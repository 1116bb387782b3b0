/*
 * Closes the region pop-up without touching the activity's saved province, city or county, so the
 * earlier choice stays in effect.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

/** 修改地址取消按钮监听器 */
class RegionCancelClickListener implements View.OnClickListener {
	
	final GymRegionPickerClickListener parent;

	private final PopupWindow popupWindow;
	

	RegionCancelClickListener(GymRegionPickerClickListener parent,
			PopupWindow popupWindow) {
		super();
		this.parent = parent;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

}
