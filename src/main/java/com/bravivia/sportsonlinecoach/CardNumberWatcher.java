/*
 * Trims typed or pasted text in the bank card field so it never goes past maxCardLength.
 */
package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the card number field within the activity's maxCardLength. **/
class CardNumberWatcher implements TextWatcher {

	final BindBankCardActivity activity;

	CardNumberWatcher(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Deleting fires afterTextChanged again, which then finds the length equal to the limit
		// and stops; with a limit of 19, pasting 25 digits keeps the first 19.
		if (s.length() > activity.maxCardLength)
			s.delete(activity.maxCardLength, s.length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
