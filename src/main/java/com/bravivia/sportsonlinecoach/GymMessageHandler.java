/*
 * Shows the text of messages with what 1, as GymSubmitThread posts them, as a short toast on this
 * handler's thread; other what values are ignored.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class GymMessageHandler extends Handler {
	private final NextGymCertificationActivity activity;

	GymMessageHandler(NextGymCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
