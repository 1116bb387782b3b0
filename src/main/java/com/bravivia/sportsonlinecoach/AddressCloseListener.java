/*
 * Closes the address picker popup when its root layout is tapped; ApplyTrainClickListener sets it
 * on pickerLayout beside the confirm and cancel listeners.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class AddressCloseListener implements View.OnClickListener {
    final ApplyTrainClickListener owner;
    private final PopupWindow popup;

    AddressCloseListener(ApplyTrainClickListener listener, PopupWindow popupWindow) {
        this.owner = listener;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
