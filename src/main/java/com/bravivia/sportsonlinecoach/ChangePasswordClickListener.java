/*
 * Opens ChangePasswordActivity from the settings screen without asking for a result, leaving the
 * settings screen on the back stack.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener
{
	final SetActivity activity;

	ChangePasswordClickListener(SetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, ChangePasswordActivity.class);
		this.activity.startActivity(intent);
	}
}
