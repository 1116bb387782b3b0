/*
 * Watches an optional field of the apply-train form. When the field is empty, the cancel label is
 * not clickable and shows the optional text. When the field has text, the label is clickable and
 * shows the cancel text. It also re-saves the feature values when the stored auditing status is 0.
 */
package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class OptionalFieldWatcher implements TextWatcher {
	final ApplyTrainActivity activity;
	private final TextView cancelView;
	
	OptionalFieldWatcher(ApplyTrainActivity activity, TextView cancelView) {
		this.activity = activity;
		this.cancelView = cancelView;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field means there is nothing to cancel. The label is therefore disabled and
		// reverts to the optional hint.
		if (s.toString().equals("")) {
			cancelView.setClickable(false);
			cancelView.setText(activity.getResources().getString(R.string.activity_apply_train_optional));
		} else {
			cancelView.setClickable(true);
			cancelView.setText(activity.getResources().getString(R.string.activity_apply_train_cancel));
		}
		// Saving happens only while the store reports auditing status 0. Edits made under any
		// other status change only the label.
		if(activity.store.getTrainAuditingStatus() == 0){
            activity.saveFeatureValues();
        }
	}
}
