/*
 * Shows msg.obj as a short toast for messages whose what is 1 and ignores all others. It runs on
 * the looper this Handler is bound to.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginToastHandler extends Handler {
    final LoginActivity activity;

    LoginToastHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
