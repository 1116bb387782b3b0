/*
 * Opens a three-wheel year, month and day picker in a bottom popup when the start or end date text
 * is tapped. Each click inflates a fresh layout and stores it, its labels and its three wheels in
 * fields of TeachExperienceActivity. The wheel, confirm and cancel listeners then read those
 * fields through this listener's activity field. The tapped TextView goes to the confirm listener,
 * which compares it with the start and end views to decide which date to fill.
 */
package com.bravivia.sportsonlinecoach;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

class TeachExperienceDateClickListener implements View.OnClickListener {

    private final TextView startDateView;        // 开始时间
    private final TextView endDateView;        // 结束时间
    final TeachExperienceActivity activity;

    TeachExperienceDateClickListener(TeachExperienceActivity activity, TextView startTime, TextView endTime) {
        this.activity = activity;
        startDateView = startTime;
        endDateView = endTime;
    }

    @Override
    public void onClick(View v) {
        // This cast means only TextViews may use this listener.
        final TextView dateTextView = (TextView) v;
        // 初始化滚轮控件日期选择器
        activity.rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.setdata_threewheel, null);

        // 创建弹出窗口
        final PopupWindow popWindow = new PopupWindow(activity.rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.showAtLocation(activity.rootLayout, Gravity.BOTTOM, 0, 0);

        activity.yearLabel = activity.rootLayout.findViewById(R.id.tv_setdata_year);
        activity.monthLabel = activity.rootLayout.findViewById(R.id.tv_setdata_month);
        activity.dayLabel = activity.rootLayout.findViewById(R.id.tv_setdata_day);
        activity.confirmText = activity.rootLayout.findViewById(R.id.tv_setdata_confirm);
        activity.cancelText = activity.rootLayout.findViewById(R.id.tv_setdata_cancel);

        // 文本标签
        activity.yearLabel.setText(activity.getResources().getString(R.string.activity_teach_experience_Year));
        activity.monthLabel.setText(activity.getResources().getString(R.string.activity_teach_experience_Month));
        activity.dayLabel.setText(activity.getResources().getString(R.string.activity_teach_experience_Day));

        // 年
        int width = activity.displayMetrics.widthPixels - 32;
        activity.yearWheel = activity.rootLayout.findViewById(R.id.wheel_setdata_left);
        // Years run from minYear to currentYear inclusive, so an item index plus minYear gives the
        // year.
        activity.yearWheel.setAdapter(new NumericWheelAdapter(activity.minYear, activity.currentYear, "%02d"));
        activity.yearWheel.setCyclic(true);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) activity.yearWheel.getLayoutParams();
        param.width = width / 3;
        activity.yearWheel.setLayoutParams(param);
        // Starts halfway through the range; with 40 years between minYear and currentYear it opens
        // at index 20.
        activity.yearWheel.setCurrentItem((activity.currentYear - activity.minYear) / 2);

        // 月
        activity.monthWheel = activity.rootLayout.findViewById(R.id.wheel_setdata_centre);
        activity.monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        activity.monthWheel.setCyclic(true);
        param = (RelativeLayout.LayoutParams) activity.monthWheel.getLayoutParams();
        param.width = width / 3;
        activity.monthWheel.setLayoutParams(param);
        // Index 5 is month 6 because the wheel starts at 1.
        activity.monthWheel.setCurrentItem(5);                                 // 6 月

        // 日
        activity.dayWheel = activity.rootLayout.findViewById(R.id.wheel_setdata_right);
        activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        activity.dayWheel.setCyclic(true);
        param = (RelativeLayout.LayoutParams) activity.dayWheel.getLayoutParams();
        param.width = width / 3;
        activity.dayWheel.setLayoutParams(param);
        // Index 15 is day 16.
        activity.dayWheel.setCurrentItem(15);                                 // 16 号

        // 滚轮转动
        final TeachExperienceDateWheelListener changeListener = new TeachExperienceDateWheelListener(this);
        activity.dayWheel.addChangingListener(changeListener);
        activity.monthWheel.addChangingListener(changeListener);
        activity.yearWheel.addChangingListener(changeListener);

/**********    确定按钮   ************/
        activity.confirmText.setOnClickListener(new TeachExperienceDateConfirmListener(this, popWindow, dateTextView, startDateView, endDateView));
/**********    取消按钮    ************/
        activity.cancelText.setOnClickListener(new DatePickerCancelListener(this, popWindow));
/**********   PopupWindow消失   ***********/
        activity.rootLayout.setOnClickListener(new DatePickerDismissListener(this, popWindow));
    }
}
