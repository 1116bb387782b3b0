package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class UpdateDownloadConfirmListener implements DialogInterface.OnClickListener
{
	final SetActivity activity;

	UpdateDownloadConfirmListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
		new UpdateDownloader(this.activity, this.activity.updatePrefs.getAppUpdateUrl(), this.activity.updatePrefs.getAppUpdateVersionName()).download();
	}
}
