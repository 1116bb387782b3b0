package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.WheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

/**
 * Opens the bottom wheel popup for the coach's birthday, height, weight, city or teaching project.
 * As in GymDataClickListener, wheelThird is the left wheel, wheelSecond the centre and wheelFirst
 * the right one.
 */
class BasicInfoClickListener implements View.OnClickListener {
    final UserDataActivity activity;

    BasicInfoClickListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.setdata_threewheel, (ViewGroup) null);
        PopupWindow popup = new PopupWindow(activity.rootLayout, -1, -2);
        popup.showAtLocation(activity.rootLayout, 80, 0, 0);
        activity.tvLabelA = (TextView) activity.rootLayout.findViewById(R.id.tv_setdata_year);
        activity.tvLabelB = (TextView) activity.rootLayout.findViewById(R.id.tv_setdata_month);
        activity.tvLabelC = (TextView) activity.rootLayout.findViewById(R.id.tv_setdata_day);
        activity.tvLabelD = (TextView) activity.rootLayout.findViewById(R.id.tv_setdata_confirm);
        activity.tvLabelE = (TextView) activity.rootLayout.findViewById(R.id.tv_setdata_cancel);
        activity.wheelThird = (WheelView) activity.rootLayout.findViewById(R.id.wheel_setdata_left);
        activity.wheelSecond = (WheelView) activity.rootLayout.findViewById(R.id.wheel_setdata_centre);
        activity.wheelFirst = (WheelView) activity.rootLayout.findViewById(R.id.wheel_setdata_right);
        RelativeLayout leftLayout = (RelativeLayout) activity.rootLayout.findViewById(R.id.relativeLayout_left);
        RelativeLayout centerLayout = (RelativeLayout) activity.rootLayout.findViewById(R.id.relativeLayout_center);
        RelativeLayout rightLayout = (RelativeLayout) activity.rootLayout.findViewById(R.id.relativelayout_right);
        int availableWidth = activity.displayMetrics.widthPixels - 32;
        if (view == activity.birthView) {
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            activity.tvLabelA.setText("年");
            activity.tvLabelB.setText("月");
            activity.tvLabelC.setText("日");
            setWheel(activity.wheelThird, new NumericWheelAdapter(activity.minBirthYear, activity.currentYear, "%02d"),
                    availableWidth / 3, (activity.currentYear - activity.minBirthYear) / 2, true);
            setWheel(activity.wheelSecond, new NumericWheelAdapter(1, 12, "%02d"), availableWidth / 3, 5, true);
            setWheel(activity.wheelFirst, new NumericWheelAdapter(1, 31, "%02d"), availableWidth / 3, 15, true);
            activity.tvLabelD.setOnClickListener(new BirthdayConfirmClickListener(this, popup));
        } else if (view == activity.heightView || view == activity.weightView) {
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            activity.tvLabelA.setText("整数");
            activity.tvLabelC.setText("小数");
            // The confirm listeners add 120 (height) or 40 (weight) to the left wheel's index.
            if (view == activity.heightView) {
                setWheel(activity.wheelThird, new NumericWheelAdapter(120, 249, "%02d"), availableWidth / 2, 45, true);
                activity.tvLabelD.setOnClickListener(new UserDataHeightConfirmClickListener(this, popup));
            } else {
                setWheel(activity.wheelThird, new NumericWheelAdapter(40, 149, "%02d"), availableWidth / 2, 10, true);
                activity.tvLabelD.setOnClickListener(new UserDataWeightConfirmClickListener(this, popup));
            }
            setWheel(activity.wheelFirst, new NumericWheelAdapter(0, 9, "%02d"), availableWidth / 2, 5, true);
        } else if (view == activity.cityView) {
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            activity.tvLabelA.setText("省/直辖");
            activity.tvLabelC.setText("城市");
            int provinceIndex = activity.provinceIds.indexOf(activity.selectedProvinceId);
            if (provinceIndex < 0) {
                provinceIndex = 0;
            }
            setWheel(activity.wheelThird, new ArrayWheelAdapter(activity.provinceNames), availableWidth / 2, provinceIndex, false);
            activity.wheelThird.addChangingListener(new UserDataProvinceWheelChangeListener(this));
            int provinceId = (Integer) activity.provinceIds.get(provinceIndex);
            ArrayList<Integer> cityIds = activity.cityIdsByProvince.get(provinceId);
            LayoutParams layoutParams = (LayoutParams) activity.wheelFirst.getLayoutParams();
            layoutParams.width = availableWidth / 2;
            activity.wheelFirst.setLayoutParams(layoutParams);
            if (cityIds != null) {
                activity.wheelFirst.setAdapter(new ArrayWheelAdapter((ArrayList) activity.cityNamesByProvince.get(provinceId)));
                int cityIndex = cityIds.indexOf(activity.selectedCityId);
                activity.wheelFirst.setCurrentItem(cityIndex < 0 ? 0 : cityIndex);
            }
            activity.tvLabelD.setOnClickListener(new CityConfirmClickListener(this, popup));
        } else if (view == activity.teachView) {
            leftLayout.setVisibility(View.GONE);
            centerLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            activity.tvLabelB.setText("教学项目");
            int typeIndex = activity.coachTypeIds.indexOf(activity.selectedCoachTypeId);
            setWheel(activity.wheelSecond, new ArrayWheelAdapter(activity.coachTypeNames), availableWidth,
                    typeIndex < 0 ? 0 : typeIndex, false);
            activity.tvLabelD.setOnClickListener(new OptionConfirmClickListener(this, popup));
        }
        // Cancel and a tap on the popup background close without saving.
        activity.tvLabelE.setOnClickListener(new PopupCloseClickListener(this, popup));
        activity.rootLayout.setOnClickListener(new PopupDismissClickListener(this, popup));
    }

    private void setWheel(WheelView wheel, WheelAdapter adapter, int width, int item, boolean cyclic) {
        wheel.setAdapter(adapter);
        wheel.setCyclic(cyclic);
        LayoutParams layoutParams = (LayoutParams) wheel.getLayoutParams();
        layoutParams.width = width;
        wheel.setLayoutParams(layoutParams);
        wheel.setCurrentItem(item);
    }
}
