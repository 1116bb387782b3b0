package com.bravivia.sportsonlinecoach;

import android.view.View;

class SetBackClickListener implements View.OnClickListener
{
	final SetActivity activity;

	SetBackClickListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.finish();
	}
}
