/*
 * Applies a choice from the education dialog: turns the list position into a 1-based education
 * code, then shows and saves it, or clears both when it is out of range, and closes the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class CoachEducationChoiceListener implements DialogInterface.OnClickListener {

	private final TextView display;
	final CoachEducationClickListener owner;

	CoachEducationChoiceListener(CoachEducationClickListener owner, TextView display) {
		super();
		this.owner = owner;
		this.display = display;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// E.g. which 0 gives code 1 and shows EDUCATION_NAMES[0]; a code of 4 or more is saved as
		// 0 and shown as empty text.
		owner.activity.education = which+1;
		if (owner.activity.education >= 1
				&& owner.activity.education < 4) {
			
			display.setText(CoachConstants.EDUCATION_NAMES[which]);
			owner.activity.profileStore.saveInt("education", owner.activity.education);
		} else {
			display.setText("");
			owner.activity.profileStore.saveInt("education", 0);
		}
		
		dialog.dismiss();
	}

}
