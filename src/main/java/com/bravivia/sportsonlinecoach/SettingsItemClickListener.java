package com.bravivia.sportsonlinecoach;

import android.view.View;

class SettingsItemClickListener implements View.OnClickListener
{
	final SetActivity activity;

	SettingsItemClickListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.showClearCacheDialog();
	}
}
