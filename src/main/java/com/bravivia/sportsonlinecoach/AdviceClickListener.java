/*
 * Opens AdviceActivity from the settings screen with request code 10009, so its result comes back
 * to SetActivity's onActivityResult under that code.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class AdviceClickListener implements View.OnClickListener
{
	final SetActivity activity;

	AdviceClickListener(SetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, AdviceActivity.class);
		this.activity.startActivityForResult(intent, 10009);
	}
}
