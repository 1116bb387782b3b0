package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class GymRegionCancelClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final GymDataClickListener parent;

    GymRegionCancelClickListener(GymDataClickListener gymdataclickListener, PopupWindow popupwindow) {
        this.parent = gymdataclickListener;
        window = popupwindow;
    }

    @Override
	public void onClick(View v) {
        window.dismiss();
    }
}
