/*
 * Closes the address picker popup when its cancel label is tapped; ApplyTrainClickListener
 * attaches it, and no address value is written here.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class AddressCancelListener implements View.OnClickListener {
    final ApplyTrainClickListener owner;
    private final PopupWindow popup;

    AddressCancelListener(ApplyTrainClickListener listener, PopupWindow popupWindow) {
        this.owner = listener;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
