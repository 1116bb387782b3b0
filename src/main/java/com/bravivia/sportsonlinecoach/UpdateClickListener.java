/*
 * Checks the settings screen's stored update flag: an available update shows the version dialog,
 * otherwise a short toast reports the activity_newest_version string, with no network request made
 * here.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Toast;

class UpdateClickListener implements View.OnClickListener
{
	final SetActivity activity;

	UpdateClickListener(SetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (this.activity.updatePrefs.isUpdateAvailable())
		{
			this.activity.showVersionDialog();
		}
		else
		{
			String text = this.activity.getString(R.string.activity_newest_version);
			Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
		}
	}
}
