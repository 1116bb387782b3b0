/*
 * Shows short toasts on the registration screen for messages with what = 1, sent by the register
 * and login threads.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler
{
	final RegisterActivity activity;

	ToastHandler(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		// Other codes are ignored; for code 1, obj must be non-null because its toString() becomes
		// the toast text.
		if (msg.what == 1)
			Toast.makeText(this.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
	}
}
