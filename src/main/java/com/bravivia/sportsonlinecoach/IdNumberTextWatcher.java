package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

/** Saves the id_number field as it is typed, so the form shows it again when reopened. **/
class IdNumberTextWatcher implements TextWatcher {

	final NextCoachCertificationActivity activity;

	IdNumberTextWatcher(NextCoachCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit and writes the whole current text. Emptying the field stores an
		// empty string.
		activity.preferences.saveString("id_number", s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
