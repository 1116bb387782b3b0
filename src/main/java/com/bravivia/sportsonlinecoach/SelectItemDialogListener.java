/*
 * Dialog item handler that shows the chosen entry of CoachConstants.FILTER_GENDER_NAMES in the
 * text view, stores the chosen index as a string in the activity's sexLimit and then closes the
 * dialog; which must be a valid index into that array.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class SelectItemDialogListener implements DialogInterface.OnClickListener {

	final ServiceFormClickListener owner;
	private final TextView textView;

	SelectItemDialogListener(ServiceFormClickListener owner, TextView textView) {
		this.owner = owner;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.textView
				.setText(CoachConstants.FILTER_GENDER_NAMES[which]);
		this.owner.activity.sexLimit = String.valueOf(which);
		dialog.dismiss();
	}

}
