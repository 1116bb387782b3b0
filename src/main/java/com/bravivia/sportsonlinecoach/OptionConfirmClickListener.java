/*
 * Confirms the coach type popup by reading its centre wheel, then shows the matching name and
 * stores the matching id.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class OptionConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final BasicInfoClickListener outer;

    OptionConfirmClickListener(BasicInfoClickListener basicInfoClickListener, PopupWindow popupWindow) {
        this.outer = basicInfoClickListener;
        window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        int typeIndex = outer.activity.centreWheel.getCurrentItem();
        // An index outside the name list leaves both text and id unchanged, but the popup still
        // closes.
        if(typeIndex >= 0 && typeIndex < outer.activity.coachTypeNames.size()){
            outer.activity.teachView.setText((CharSequence) outer.activity.coachTypeNames.get(typeIndex));
            outer.activity.selectedCoachTypeId = (Integer) outer.activity.coachTypeIds.get(typeIndex);
        }
        window.dismiss();
    }
}
