package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class ClearCacheDialogListener implements DialogInterface.OnClickListener
{
	final SetActivity activity;

	ClearCacheDialogListener(SetActivity paramSetActivity)
	{
		this.activity = paramSetActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
		new UpdateDownloader(this.activity, this.activity.cacheManager.getAppUpdateUrl(), this.activity.cacheManager.getAppUpdateVersionName()).download();
	}
}
