/*
 * When the user confirms the update dialog, it closes the dialog and downloads the update.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class UpdateDownloadConfirmListener implements DialogInterface.OnClickListener
{
	final SetActivity activity;

	UpdateDownloadConfirmListener(SetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// The url and version name are read from updatePrefs at click time.
		new UpdateDownloader(this.activity, this.activity.updatePrefs.getAppUpdateUrl(), this.activity.updatePrefs.getAppUpdateVersionName()).download();
	}
}
