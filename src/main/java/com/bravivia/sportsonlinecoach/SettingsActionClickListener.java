package com.bravivia.sportsonlinecoach;

import android.view.View;

class SettingsActionClickListener implements View.OnClickListener
{
	final SetActivity activity;

	SettingsActionClickListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.showMessageChoice();
	}
}
