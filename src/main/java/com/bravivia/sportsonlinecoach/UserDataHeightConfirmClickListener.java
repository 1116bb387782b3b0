package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class UserDataHeightConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final BasicInfoClickListener outer;

    UserDataHeightConfirmClickListener(BasicInfoClickListener basicinfoclicklistener, PopupWindow popupwindow) {
        this.outer = basicinfoclicklistener;
        window = popupwindow;
    }

    @Override
    public void onClick(View view) {
        float f = (float) (outer.activity.leftWheel.getCurrentItem() + 120 + outer.activity.rightWheel.getCurrentItem() * 0.1);
        outer.activity.heightView.setText(String.valueOf(f));
        window.dismiss();
    }
}
