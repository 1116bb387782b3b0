/*
 * Main-thread handler for the apply-train screen: what 0 shows msg.obj as a short toast, what 1
 * finishes the activity, and any other code is ignored.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ApplyTrainHandler extends Handler {

	final ApplyTrainActivity owner;

	ApplyTrainHandler(ApplyTrainActivity activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			Toast.makeText(this.owner, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		if (msg.what == 1)
			this.owner.finish();
	}
}
