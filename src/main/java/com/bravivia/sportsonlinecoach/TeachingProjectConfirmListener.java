/*
 * Confirm handler for the teaching project picker: stores the id at the centre wheel's position as
 * the selection, shows its name, saves it under "teaching_project" and closes the popup.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class TeachingProjectConfirmListener implements View.OnClickListener {
    final WheelPickerClickListener picker;
    private final PopupWindow popup;

    TeachingProjectConfirmListener(WheelPickerClickListener picker, PopupWindow popup) {
        this.picker = picker;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        int index = this.picker.activity.centreWheel.getCurrentItem();
        // An out-of-range position, as with an empty project list, just closes the popup and keeps
        // the previous selection.
        if (index >= 0 && index < this.picker.activity.teachingProjectIds.size()) {
            this.picker.activity.selectedTeachingProject = (Integer)this.picker.activity.teachingProjectIds.get(index);
            this.picker.activity.teachingText.setText((CharSequence)this.picker.activity.teachingProjectNames.get(index));
            this.picker.activity.preferences.saveInt("teaching_project", this.picker.activity.selectedTeachingProject);
        }

        this.popup.dismiss();
    }
}
