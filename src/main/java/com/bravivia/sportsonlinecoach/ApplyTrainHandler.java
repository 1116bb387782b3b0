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
	public void handleMessage(Message paramMessage) {
		if (paramMessage.what == 0)
			Toast.makeText(this.owner, paramMessage.obj.toString(), 0).show();
		if (paramMessage.what == 1)
			this.owner.finish();
	}
}
