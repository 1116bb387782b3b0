/*
 * Stores the school text in the activity's profileStore on every edit.
 */
package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

/** Saves the school field as it is typed, for CoachCertificationTask to read. **/
class SchoolWatcher implements TextWatcher {

	final CoachCertificationActivity activity;

	SchoolWatcher(CoachCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each change overwrites the stored value, so clearing the field stores an empty string.
		activity.profileStore.saveString("school", s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
