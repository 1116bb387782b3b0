/*
 * Shows a short toast on UserDataActivity with msg.obj's text for messages whose what equals 1,
 * and ignores every other message.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UserDataMessageHandler extends Handler {
	final UserDataActivity activity;

	UserDataMessageHandler(UserDataActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// For what 1, obj must be non-null, or toString throws.
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
