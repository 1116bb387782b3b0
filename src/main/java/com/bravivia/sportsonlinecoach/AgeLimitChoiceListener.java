/*
 * Handles a tap in the age-group choice dialog: shows the chosen group's name, records its index
 * as text on the parent listener's activity, then closes the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class AgeLimitChoiceListener implements DialogInterface.OnClickListener {

	private final TextView display;
	final ServiceFormClickListener parent;

	AgeLimitChoiceListener(ServiceFormClickListener parent, TextView display) {
		super();
		this.parent = parent;
		this.display = display;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		display.setText(CoachConstants.AGE_GROUP_NAMES[which]);
		// Stores the list index, not the name; e.g. the third item gives "2".
		parent.activity.ageLimit = String.valueOf(which);
		dialog.dismiss();
	}

}
