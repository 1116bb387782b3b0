package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class RegionCancelClickListener2 implements View.OnClickListener {
    private final PopupWindow window;
    final GymDataClickListener parent;

    RegionCancelClickListener2(GymDataClickListener gymdataclickListener, PopupWindow popupwindow) {
        this.parent = gymdataclickListener;
        window = popupwindow;
    }

    @Override
	public void onClick(View v) {
        window.dismiss();
    }
}
