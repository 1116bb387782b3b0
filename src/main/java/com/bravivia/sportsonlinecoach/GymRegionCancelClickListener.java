/*
 * Closes the region popup without reading the wheels, so the selected province, city and county
 * ids and the region text stay as they were.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class GymRegionCancelClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final GymDataClickListener parent;

    GymRegionCancelClickListener(GymDataClickListener gymDataClickListener, PopupWindow popupWindow) {
        this.parent = gymDataClickListener;
        window = popupWindow;
    }

    @Override
	public void onClick(View v) {
        window.dismiss();
    }
}
