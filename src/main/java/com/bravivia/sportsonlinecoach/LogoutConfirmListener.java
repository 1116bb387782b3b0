package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutConfirmListener implements DialogInterface.OnClickListener
{
	final SetActivity activity;

	LogoutConfirmListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		Intent localIntent = new Intent(this.activity, LoginActivity.class);
		this.activity.startActivity(localIntent);
		this.activity.finish();
		paramDialogInterface.dismiss();
	}
}
