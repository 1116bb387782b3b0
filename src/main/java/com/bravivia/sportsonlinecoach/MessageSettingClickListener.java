/*
 * Hands a click on the message setting item to SetActivity, which shows the option chooser.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class MessageSettingClickListener implements View.OnClickListener
{
	final SetActivity activity;

	MessageSettingClickListener(SetActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.showMessageChoice();
	}
}
