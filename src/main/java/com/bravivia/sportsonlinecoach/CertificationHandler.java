/*
 * Handler for the certification screen that turns messages whose what is 1 into short toasts and
 * ignores all other codes.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CertificationHandler extends Handler {
    final NextCoachCertificationActivity activity;

    CertificationHandler(NextCoachCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            // The toast text is obj.toString(), so a sender of a what-1 message must set a
            // non-null obj.
            Toast.makeText(this.activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
