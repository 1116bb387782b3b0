package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows the optional hint while the field is empty, and a clickable cancel label once there is
 * text.
 */
class OptionalFieldWatcher implements TextWatcher {
	final ApplyTrainActivity activity;
	private final TextView v;
	
	OptionalFieldWatcher(ApplyTrainActivity activity, TextView v) {
		this.activity = activity;
		this.v = v;
	}
	
	@Override
	public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}

	@Override
	public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}

	@Override
	public void afterTextChanged(Editable p1) {
		if (p1.toString().equals("")) {
			v.setClickable(false);
			v.setText(activity.getResources().getString(R.string.activity_apply_train_optional));
		} else {
			v.setClickable(true);
			v.setText(activity.getResources().getString(R.string.activity_apply_train_cancel));
		}
		// Features are saved again only while the auditing status is 0.
		if(activity.store.getTrainAuditingStatus() == 0){
            activity.saveFeatureValues();
        }
	}
}
