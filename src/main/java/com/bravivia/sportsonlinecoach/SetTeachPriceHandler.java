/*
 * Turns worker messages into UI work on the handler's looper thread. A message with what 0 shows
 * obj as a short toast, and what 1 reloads the prices. Other codes are ignored.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SetTeachPriceHandler extends Handler {

    private final SetTeachPriceActivity activity;

    SetTeachPriceHandler(SetTeachPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // obj must be non-null here because toString is called on it.
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        } else if (msg.what == 1) {
            activity.loadPrices();
        }
    }
}
