/*
 * Cancel button of the bank-card picker popup; it dismisses the popup without writing the wheel
 * selection into the target text view.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class BindBankCardPickerCancelListener implements View.OnClickListener {

	final BindBankCardPickerClickListener owner;
	private final PopupWindow popupWindow;

	BindBankCardPickerCancelListener(BindBankCardPickerClickListener clickListener, PopupWindow window) {
		this.owner = clickListener;
		this.popupWindow = window;
	}

	@Override
	public void onClick(View v) {
		this.popupWindow.dismiss();
	}
}
