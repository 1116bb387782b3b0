/*
 * Confirm button of the bank-card picker: writes the chosen card type, a space and the chosen bank
 * of that type into the target text view, then closes the popup. bankNames is indexed by both
 * wheel positions, so it needs one row for each card type.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class BindBankCardPickerConfirmListener implements View.OnClickListener {

	final BindBankCardPickerClickListener owner;
	private final TextView textView;
	private final PopupWindow popupWindow;

	BindBankCardPickerConfirmListener(BindBankCardPickerClickListener clickListener, TextView textView, PopupWindow window) {
		this.owner = clickListener;
		this.textView = textView;
		this.popupWindow = window;
	}

	@Override
	public void onClick(View v) {
		this.textView.setText(this.owner.owner.cardTypes[this.owner.owner.cardTypeWheel
				.getCurrentItem()] + " "
				+ this.owner.owner.bankNames[this.owner.owner.cardTypeWheel
						.getCurrentItem()][this.owner.owner.bankWheel
						.getCurrentItem()]);
		this.popupWindow.dismiss();
	}
}
