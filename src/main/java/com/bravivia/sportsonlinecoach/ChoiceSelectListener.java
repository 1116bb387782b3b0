/*
 * Puts the chosen option's text into the settings screen's message field, then closes the dialog.
 * Indices outside messageOptions, including negative button codes, only close it.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class ChoiceSelectListener implements DialogInterface.OnClickListener
{
	final SetActivity activity;

	ChoiceSelectListener(SetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if ((which >= 0) && (which < this.activity.messageOptions.length))
			this.activity.messageText.setText(this.activity.messageOptions[which]);
		dialog.dismiss();
	}
}
