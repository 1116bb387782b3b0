package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final BasicInfoClickListener outer;

    PopupCloseClickListener(BasicInfoClickListener basicinfoclicklistener, PopupWindow popupwindow) {
        this.outer = basicinfoclicklistener;
        window = popupwindow;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
