/*
 * Confirms a time picked on the hour and minute wheels. The wheel indices pick labels from
 * hourLabels and minuteLabels to build an "H:M" string. That string is saved as the start or end
 * time depending on which TextView the popup was opened for, then shown in that view, and the
 * popup closes.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

class TimeConfirmListener implements View.OnClickListener {
    final AddEditServiceActivity activity;

    private final String[] hourLabels;
    private final String[] minuteLabels;
    private final TextView timeView;
    private final PopupWindow popupWindow;

    TimeConfirmListener(AddEditServiceActivity activity, String[] hourLabels,
                        String[] minuteLabels, TextView timeView,
                        PopupWindow popupWindow) {
        this.activity = activity;
        this.hourLabels = hourLabels;
        this.minuteLabels = minuteLabels;
        this.timeView = timeView;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        int hour = activity.hourWheel.getCurrentItem();
        int minute = activity.minuteWheel.getCurrentItem();

        // Wheel positions double as indices into the label arrays, so each array needs one label
        // per wheel item.
        String time = String.format("%s:%s", hourLabels[hour], minuteLabels[minute]);

        if (timeView.equals(activity.startTimeView)) {
            activity.startHour = hour;
            activity.startMinute = minute;
            activity.startTime = time;
        } else if (timeView.equals(activity.endTimeView)) {
            // The end time must be strictly after the start, and the comparison uses wheel
            // indices, not labels. With a start of 9:30, an end of 9:30 or 8:45 is refused and the
            // popup stays open, while 9:31 or 10:00 is accepted.
            if (hour < activity.startHour) { //结束时间不能比开始时间早
                Toast.makeText(activity, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                return;
            } else if (hour == activity.startHour && minute <= activity.startMinute) {
                Toast.makeText(activity, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.endHour = hour;
            activity.endMinute = minute;
            activity.endTime = time;
        }

        timeView.setText(time);
        popupWindow.dismiss();
    }
}
