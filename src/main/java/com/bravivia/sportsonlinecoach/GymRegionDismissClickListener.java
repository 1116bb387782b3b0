/*
 * Dismisses the region popup when its root layout is tapped, leaving every saved id and the region
 * text unchanged.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class GymRegionDismissClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final GymDataClickListener parent;

    GymRegionDismissClickListener(GymDataClickListener gymDataClickListener, PopupWindow popupWindow) {
        this.parent = gymDataClickListener;
        window = popupWindow;
    }

    @Override
	public void onClick(View v) {
        window.dismiss();
    }
}
