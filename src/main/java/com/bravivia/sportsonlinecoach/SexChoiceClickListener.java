/*
 * Shows a single-choice dialog of CoachConstants.GENDER_NAMES with the activity's current
 * selectedSex checked. SexChoiceDialogListener then stores, displays and saves the pick.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class SexChoiceClickListener implements View.OnClickListener {
	final NextCoachCertificationActivity activity;
	
	SexChoiceClickListener(final NextCoachCertificationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int item = activity.selectedSex;

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setSingleChoiceItems(CoachConstants.GENDER_NAMES, item,
				new SexChoiceDialogListener(
						this));
		builder.show();
	}

}
