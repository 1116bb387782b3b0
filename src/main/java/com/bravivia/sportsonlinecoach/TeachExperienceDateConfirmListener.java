/*
 * Applies the date chosen on the picker wheels when confirm is tapped. It turns the wheel indexes
 * into a year, month and day, reads today's date from a yyyy-MM-dd string, and passes both to
 * activity.isDateNotBefore. When that returns true, the popup just closes. Otherwise the date is
 * stored in start_date or end_date, depending on which text view opened the picker. It is then
 * shown in that view as year.month.day in light blue, and the popup closes.
 */
package com.bravivia.sportsonlinecoach;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

class TeachExperienceDateConfirmListener implements View.OnClickListener {
    private final PopupWindow popWindow;
    private final TextView dateTextView;
    private final TextView startDateView;
    private final TextView endDateView;
    final TeachExperienceDateClickListener owner;

    TeachExperienceDateConfirmListener(TeachExperienceDateClickListener owner, PopupWindow popWindow, TextView dateTextView, TextView startDateView, TextView endDateView) {
        this.owner = owner;
        this.popWindow = popWindow;
        this.dateTextView = dateTextView;
        this.startDateView = startDateView;
        this.endDateView = endDateView;
    }

    @Override
    public void onClick(View v) {
        int yearIndex = owner.activity.yearWheel.getCurrentItem();
        // These offsets match the adapters: minYear plus the index for years, and the index plus
        // one for months and days.
        int year = owner.activity.minYear + yearIndex;

        // 选中月
        int month = owner.activity.monthWheel.getCurrentItem() + 1;

        // 选中日
        int day = owner.activity.dayWheel.getCurrentItem() + 1;

        // 获取当前日期
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(new Date()); // 当期日期
        // Splitting the formatted string yields the year, month and day as separate ints, since
        // "-" only separates the parts.
        int currentYear = Integer.parseInt(currentDate.split("-")[0]);
        int currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        int currentDay = Integer.parseInt(currentDate.split("-")[2]);

        // A true result leaves the text view and both date arrays as they were.
        if (owner.activity.isDateNotBefore(year, month, day, currentYear, currentMonth, currentDay)) {
            popWindow.dismiss();
        } else {
            // Both checks run independently; only the array matching the tapped view is written.
            if (dateTextView.equals(startDateView)) {
                owner.activity.start_date[0] = year;
                owner.activity.start_date[1] = month;
                owner.activity.start_date[2] = day;
            }

            if (dateTextView.equals(endDateView)) {
                owner.activity.end_date[0] = year;
                owner.activity.end_date[1] = month;
                owner.activity.end_date[2] = day;
            }

            // Zero-padded, so month 3 and day 7 show as 03 and 07 after the four-digit year,
            // joined by dots.
            String date = String.format("%04d.%02d.%02d", year, month, day);
            dateTextView.setText(date);
            dateTextView.setTextColor(owner.activity.getResources().getColor(R.color.text_light_blue));

            popWindow.dismiss();
        }
    }
}
