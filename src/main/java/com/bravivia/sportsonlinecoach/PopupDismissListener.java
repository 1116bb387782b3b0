/*
 * Click handler for a popup opened from the service editing activity; a click dismisses the popup
 * and changes no other state.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final AddEditServiceActivity activity;
    private final PopupWindow popup;

    PopupDismissListener(AddEditServiceActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
