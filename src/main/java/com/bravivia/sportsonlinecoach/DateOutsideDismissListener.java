/*
 * Dismisses the date picker popup when its root layout is tapped, leaving both date fields as they
 * were; ApplyTrainClickListener sets it on pickerLayout.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class DateOutsideDismissListener implements View.OnClickListener {
    final ApplyTrainClickListener owner;
    private final PopupWindow popup;

    DateOutsideDismissListener(ApplyTrainClickListener listener, PopupWindow popupWindow) {
        this.owner = listener;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
