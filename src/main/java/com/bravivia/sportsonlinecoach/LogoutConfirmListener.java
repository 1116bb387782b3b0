/*
 * Confirms logout by opening LoginActivity, finishing the settings screen so back doesn't return
 * to it, then dismissing the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutConfirmListener implements DialogInterface.OnClickListener
{
	final SetActivity activity;

	LogoutConfirmListener(SetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(this.activity, LoginActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
		dialog.dismiss();
	}
}
