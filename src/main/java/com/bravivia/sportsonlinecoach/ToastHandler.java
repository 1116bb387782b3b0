package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler
{
	final RegisterActivity activity;

	ToastHandler(RegisterActivity paramRegisterActivity)
	{
		this.activity = paramRegisterActivity;
	}

	public void handleMessage(Message paramMessage)
	{
		if (paramMessage.what == 1)
			Toast.makeText(this.activity, paramMessage.obj.toString(), 0).show();
	}
}
