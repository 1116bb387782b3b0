/*
 * A tap on the picker's root layout dismisses the popup and leaves the target text unchanged.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class BindBankCardPickerDismissListener implements View.OnClickListener {

	final BindBankCardPickerClickListener owner;
	private final PopupWindow popupWindow;

	BindBankCardPickerDismissListener(BindBankCardPickerClickListener clickListener, PopupWindow window) {
		this.owner = clickListener;
		this.popupWindow = window;
	}

	@Override
	public void onClick(View v) {
		this.popupWindow.dismiss();
	}
}
