package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class OptionConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final BasicInfoClickListener outer;

    OptionConfirmClickListener(BasicInfoClickListener basicinfoclicklistener, PopupWindow popupwindow) {
        this.outer = basicinfoclicklistener;
        window = popupwindow;
    }

    @Override
    public void onClick(View view) {
        int i = outer.activity.centreWheel.getCurrentItem();
        if(i >= 0 && i < outer.activity.coachTypeNames.size()){
            outer.activity.teachView.setText((CharSequence) outer.activity.coachTypeNames.get(i));
            outer.activity.selectedCoachTypeId = ((Integer) outer.activity.coachTypeIds.get(i)).intValue();
        }
        window.dismiss();
    }
}
