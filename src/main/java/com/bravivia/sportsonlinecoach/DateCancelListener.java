/*
 * Dismisses the date picker popup from its cancel label, so neither date field changes;
 * ApplyTrainClickListener attaches it.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class DateCancelListener implements View.OnClickListener {
    final ApplyTrainClickListener owner;
    private final PopupWindow popup;

    DateCancelListener(ApplyTrainClickListener listener, PopupWindow popupWindow) {
        this.owner = listener;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
