/*
 * Applies a gender pick: it stores the index on the activity, shows its name and persists it under
 * the key "sex".
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class SexChoiceDialogListener implements DialogInterface.OnClickListener {
	final SexChoiceClickListener parent;
	
	SexChoiceDialogListener(final SexChoiceClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.selectedSex = which;
		// Only indexes 0 and 1 show a name; any other value, such as -1, leaves the text empty but
		// is still saved.
		if (parent.activity.selectedSex >= 0
				&& parent.activity.selectedSex <= 1)
			parent.activity.sexText
					.setText(CoachConstants.GENDER_NAMES[parent.activity.selectedSex]);
		else
			parent.activity.sexText.setText("");
		parent.activity.preferences.saveInt("sex",
				parent.activity.selectedSex);
		dialog.dismiss();
	}

}
