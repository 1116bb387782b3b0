/*
 * Hands a click on the clear-cache item to SetActivity, which builds and shows the confirmation
 * dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener
{
	final SetActivity activity;

	ClearCacheClickListener(SetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.showClearCacheDialog();
	}
}
