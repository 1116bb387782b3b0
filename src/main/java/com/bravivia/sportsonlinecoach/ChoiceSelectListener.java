package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class ChoiceSelectListener implements DialogInterface.OnClickListener
{
	final SetActivity activity;

	ChoiceSelectListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if ((paramInt >= 0) && (paramInt < this.activity.messageOptions.length))
			this.activity.messageText.setText(this.activity.messageOptions[paramInt]);
		paramDialogInterface.dismiss();
	}
}
