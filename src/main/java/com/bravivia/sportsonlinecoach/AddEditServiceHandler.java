/*
 * Turns worker-thread messages into UI actions for AddEditServiceActivity: what 0 shows the text
 * in msg.obj as a short toast, and what 1 closes the screen.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AddEditServiceHandler extends Handler {
    final AddEditServiceActivity activity;

    AddEditServiceHandler(AddEditServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        } else if (msg.what == 1) {
            // Result code 1001 reaches the launching activity before this one finishes; a what 0
            // message leaves the screen open.
            activity.setResult(1001);
            activity.finish();
        }

    }
}
