package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

/** Saves the nick_name field as it is typed, so the form shows it again when reopened. **/
class NameTextWatcher implements TextWatcher {

	final NextCoachCertificationActivity activity;

	NameTextWatcher(NextCoachCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit and writes the whole current text. Emptying the field stores an
		// empty string.
		activity.preferences.saveString("nick_name", s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
