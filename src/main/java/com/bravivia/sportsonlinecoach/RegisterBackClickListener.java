/*
 * Finishes the registration screen, returning to whatever screen started it.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener
{
	final RegisterActivity activity;

	RegisterBackClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.finish();
	}
}
