package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class CoachEducationChoiceListener implements DialogInterface.OnClickListener {

	private final TextView display;
	final CoachEducationClickListener parent;

	CoachEducationChoiceListener(CoachEducationClickListener parent, TextView display) {
		super();
		this.parent = parent;
		this.display = display;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog index is shifted back to the 1-based education code, so item 0 is stored as
		// 1.
		parent.parent.education = which+1;
		// Codes outside 1 to 3 clear the label and store 0 instead of the out-of-range code.
		if (parent.parent.education >= 1
				&& parent.parent.education < 4) {
			
			display.setText(CoachConstants.EDUCATION_NAMES[which]);
			parent.parent.profileStore.saveInt("education", parent.parent.education);
		} else {
			display.setText("");
			parent.parent.profileStore.saveInt("education", 0);
		}
		
		dialog.dismiss();
	}

}
