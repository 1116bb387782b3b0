package com.bravivia.sportsonlinecoach;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener
{
	final SetActivity activity;

	ClearCacheClickListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.showClearCacheDialog();
	}
}
