/*
 * Opens a single-choice dialog of CoachConstants.SERVICE_TYPES with the activity's current
 * certificationTypeIndex checked. RegisterTypeSelectListener then stores the tapped choice and
 * shows its label in textView.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class RegisterTypeClickListener implements View.OnClickListener {
	/**
	 * Package-private so that RegisterTypeSelectListener can write certificationTypeIndex through
	 * parentListener.activity.
	 */
	final RegisterActivity activity;
	private final TextView textView;

	RegisterTypeClickListener(RegisterActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setSingleChoiceItems(CoachConstants.SERVICE_TYPES,
				activity.certificationTypeIndex,
				new RegisterTypeSelectListener(this, textView));
		builder.show();
	}
}
