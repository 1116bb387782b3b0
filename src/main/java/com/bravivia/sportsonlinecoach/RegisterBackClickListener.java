package com.bravivia.sportsonlinecoach;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener
{
	final RegisterActivity activity;

	RegisterBackClickListener(RegisterActivity paramRegisterActivity)
	{
		this.activity = paramRegisterActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.finish();
	}
}
