package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class AdviceClickListener implements View.OnClickListener
{
	final SetActivity activity;

	AdviceClickListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(View paramView)
	{
		Intent localIntent = new Intent(this.activity, AdviceActivity.class);
		this.activity.startActivityForResult(localIntent, 10009);
	}
}
