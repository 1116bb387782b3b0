package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Toast;

class UpdateClickListener implements View.OnClickListener
{
	final SetActivity activity;

	UpdateClickListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(View paramView)
	{
		if (this.activity.updatePrefs.isUpdateAvailable())
		{
			this.activity.showVersionDialog();
		}
		else
		{
			String str = this.activity.getString(R.string.activity_newest_version);
			Toast.makeText(this.activity, str, 0).show();
		}
	}
}
