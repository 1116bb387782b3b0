/*
 * Finishes the settings screen, returning to the screen that opened it.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class SetBackClickListener implements View.OnClickListener
{
	final SetActivity activity;

	SetBackClickListener(SetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.finish();
	}
}
