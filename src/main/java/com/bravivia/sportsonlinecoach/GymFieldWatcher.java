/*
 * Saves each edit of the gym certification text fields into activity.prefs as draft values,
 * choosing the pref key from whichever view has focus.
 */
package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GymFieldWatcher implements TextWatcher {
	private final NextGymCertificationActivity activity;

	GymFieldWatcher(NextGymCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// afterTextChanged is not told which view changed, so the focused view decides; changes
		// made with no focus, or in a view not listed below, are not saved.
		View focused = activity.getCurrentFocus();
		if (focused == null)
			return;
		int id = focused.getId();

		if (id == R.id.ed_gym_certification2_license_name) {
			activity.prefs.saveString("business_name", editable.toString());
		} else if (id == R.id.ed_gym_certification2_license_num) {
			activity.prefs.saveString("business_number", editable.toString());
		} else if (id == R.id.ed_gym_certification2_license_validity) {
			activity.prefs.saveString("business_validity_period", editable.toString());
		} else if (id == R.id.ed_gym_certification2_idcard_name) {
			activity.prefs.saveString("id_name", editable.toString());
		} else if (id == R.id.ed_gym_certification2_idcard_num) {
			activity.prefs.saveString("id_number", editable.toString());
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}
}
