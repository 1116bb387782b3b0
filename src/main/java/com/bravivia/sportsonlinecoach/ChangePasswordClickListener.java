package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener
{
	final SetActivity activity;

	ChangePasswordClickListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(View paramView)
	{
		Intent localIntent = new Intent(this.activity, ChangePasswordActivity.class);
		this.activity.startActivity(localIntent);
	}
}
