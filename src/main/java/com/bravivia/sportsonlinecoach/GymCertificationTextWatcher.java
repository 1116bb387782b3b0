package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

/** 文字输入监听器 **/
class GymCertificationTextWatcher implements TextWatcher {

	final GymCertificationActivity activity;

	GymCertificationTextWatcher(GymCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// One watcher serves every field and chooses the storage key from whichever view has
		// focus, so text changed while no field is focused cannot be matched to a key and is not
		// stored.
		if (activity.getCurrentFocus() == null)
			return;
		switch (activity.getCurrentFocus().getId()) {
		case R.id.ed_gym_certification_contact:
			activity.prefs.saveString("contacts", s.toString());
			break;
			
		case R.id.ed_gym_certification_phone:
			activity.prefs.saveString("contact_phone", s.toString());
			break;
			
		case R.id.ed_gym_certification_name:
			activity.prefs.saveString("venue_name", s.toString());
			break;
			
		case R.id.ed_gym_certification_address:
			activity.prefs.saveString("venue_address", s.toString());
			break;
			
		case R.id.ed_gym_certification_traffic:
			activity.prefs.saveString("traffic_help", s.toString());
			break;
			
		case R.id.ed_gym_certification_businesstime:
			activity.prefs.saveString("business_time", s.toString());
			break;
			
		// Focused views other than the seven fields listed here are ignored and nothing is stored.
		case R.id.ed_gym_certification_intro:
			activity.prefs.saveString("venue_synopsis", s.toString());
			break;
		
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
