/*
 * Turns the three date wheels into a yyyy-MM-dd string when the picker's confirm label is tapped,
 * and writes it to whichever date field opened the picker. The wheels are read from the activity
 * fields ApplyTrainClickListener filled when it opened this popup, and the anchor view it passed
 * picks the start or end field. The date is kept in savedStartDate or savedEndDate and stored in
 * prefs only when the auditing status is 0; the popup is then closed.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Builds yyyy-MM-dd from the three wheels, each index plus its base, e.g. year index 3 with
 * currentYear 2020, month 5, day 15 gives 2023-06-16.
 */
class DateConfirmListener implements View.OnClickListener {
    final ApplyTrainClickListener owner;
    private final View anchorView;
    private final PopupWindow popup;

    DateConfirmListener(ApplyTrainClickListener listener, View view, PopupWindow popupWindow) {
        this.owner = listener;
        this.anchorView = view;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        int yearIndex = this.owner.activity.wheelFirst.getCurrentItem();
        int year = this.owner.activity.currentYear + yearIndex;
        int monthIndex = this.owner.activity.wheelSecond.getCurrentItem();
        int month = monthIndex + 1;
        int dayIndex = this.owner.activity.wheelThird.getCurrentItem();
        int day = dayIndex + 1;
        String date = String.format("%04d-%02d-%02d", year, month, day);
        // An anchor with neither id sets nothing but still closes the popup.
        if (R.id.tv_apply_train_starttime == this.anchorView.getId()) {
            this.owner.activity.startTimeView.setText(date);
            this.owner.activity.savedStartDate = date;
            if (this.owner.activity.store.getTrainAuditingStatus() == 0) {
                this.owner.activity.prefs.saveString("apply_train_start", this.owner.activity.savedStartDate);
            }
        } else if (R.id.tv_apply_train_endtime == this.anchorView.getId()) {
            this.owner.activity.endTimeView.setText(date);
            this.owner.activity.savedEndDate = date;
            if (this.owner.activity.store.getTrainAuditingStatus() == 0) {
                this.owner.activity.prefs.saveString("apply_train_end", this.owner.activity.savedEndDate);
            }
        }
        this.popup.dismiss();
    }
}
