/*
 * Main-thread handler for the change-password screen: only what 1 is handled, by showing msg.obj
 * as a short toast, and the worker thread reports its results this way.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChangePasswordHandler extends Handler {

	final ChangePasswordActivity owner;

	ChangePasswordHandler(ChangePasswordActivity activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			Toast.makeText(this.owner, msg.obj.toString(), Toast.LENGTH_SHORT).show();
	}
}
