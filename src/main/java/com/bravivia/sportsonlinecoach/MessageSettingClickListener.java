package com.bravivia.sportsonlinecoach;

import android.view.View;

class MessageSettingClickListener implements View.OnClickListener
{
	final SetActivity activity;

	MessageSettingClickListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.showMessageChoice();
	}
}
