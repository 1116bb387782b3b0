package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class UserDataWeightConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final BasicInfoClickListener outer;

    UserDataWeightConfirmClickListener(BasicInfoClickListener basicinfoclicklistener, PopupWindow popupwindow) {
        this.outer = basicinfoclicklistener;
        window = popupwindow;
    }

    @Override
    public void onClick(View view) {
        float f = (float) (outer.activity.leftWheel.getCurrentItem() + 40 + outer.activity.rightWheel.getCurrentItem() * 0.1);
        outer.activity.weightView.setText(String.valueOf(f));
        window.dismiss();
    }
}
