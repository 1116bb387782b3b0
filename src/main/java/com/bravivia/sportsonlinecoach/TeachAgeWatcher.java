/*
 * Stores the teaching age as a number in the activity's profileStore on every edit.
 */
package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

/** Saves the teaching age as it is typed, -1 when empty, for CoachCertificationTask to read. **/
class TeachAgeWatcher implements TextWatcher {

	final CoachCertificationActivity activity;

	TeachAgeWatcher(CoachCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field stores -1, which keeps a cleared field apart from an age of 0.
		if (s.length() == 0) {
			activity.profileStore.saveInt("teach_age", -1);
		} else {
			// For example, the text "12" is stored as 12.
			activity.profileStore.saveInt("teach_age", Integer.parseInt(s.toString()));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
