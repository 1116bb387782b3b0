/*
 * Lets the user pick birthday, height, weight, city or teaching project from wheels in a popup
 * anchored to the bottom of the screen. Each click inflates a fresh setdata_threewheel layout and
 * stores its labels, wheels and buttons in the activity's fields, which the confirm listeners read
 * through outer.activity. The tapped view decides which of the three columns show, what each wheel
 * holds and where it starts, and which confirm listener the popup gets. Because every popup has
 * new views, listeners never pile up on a wheel across openings.
 */
package com.bravivia.sportsonlinecoach;

import android.view.Gravity;
import android.view.View;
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
 */
class BasicInfoClickListener implements View.OnClickListener {
    final UserDataActivity activity;

    BasicInfoClickListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The parent is null, so the layout params inside the inflated layout come from its XML,
        // and the popup supplies the outer size.
        activity.rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.setdata_threewheel, null);
        PopupWindow popup = new PopupWindow(activity.rootLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(activity.rootLayout, Gravity.BOTTOM, 0, 0);
        // Assigning these to the activity rather than to locals is what lets the confirm
        // listeners, such as BirthdayConfirmClickListener, read the wheels' current items.
        activity.leftWheelLabel = activity.rootLayout.findViewById(R.id.tv_setdata_year);
        activity.centreWheelLabel = activity.rootLayout.findViewById(R.id.tv_setdata_month);
        activity.rightWheelLabel = activity.rootLayout.findViewById(R.id.tv_setdata_day);
        activity.confirmView = activity.rootLayout.findViewById(R.id.tv_setdata_confirm);
        activity.cancelView = activity.rootLayout.findViewById(R.id.tv_setdata_cancel);
        activity.leftWheel = activity.rootLayout.findViewById(R.id.wheel_setdata_left);
        activity.centreWheel = activity.rootLayout.findViewById(R.id.wheel_setdata_centre);
        activity.rightWheel = activity.rootLayout.findViewById(R.id.wheel_setdata_right);
        RelativeLayout leftLayout = activity.rootLayout.findViewById(R.id.relativeLayout_left);
        RelativeLayout centerLayout = activity.rootLayout.findViewById(R.id.relativeLayout_center);
        RelativeLayout rightLayout = activity.rootLayout.findViewById(R.id.relativelayout_right);
        // Screen width less 32 pixels, split among the visible wheels; for example, 1080 gives
        // 1048, so 349 per wheel for three columns and 524 for two.
        int availableWidth = activity.displayMetrics.widthPixels - 32;
        if (view == activity.birthView) {
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            activity.leftWheelLabel.setText("年");
            activity.centreWheelLabel.setText("月");
            activity.rightWheelLabel.setText("日");
            // The years run from minBirthYear to currentYear and start halfway; if minBirthYear is
            // 60 below currentYear, the start index is 30, the year 30 after the minimum.
            setWheel(activity.leftWheel, new NumericWheelAdapter(activity.minBirthYear, activity.currentYear, "%02d"),
                    availableWidth / 3, (activity.currentYear - activity.minBirthYear) / 2, true);
            // Index 5 is month 6 and index 15 is day 16, since the confirm listener adds 1; the
            // day wheel always has 31 entries, whatever the month.
            setWheel(activity.centreWheel, new NumericWheelAdapter(1, 12, "%02d"), availableWidth / 3, 5, true);
            setWheel(activity.rightWheel, new NumericWheelAdapter(1, 31, "%02d"), availableWidth / 3, 15, true);
            activity.confirmView.setOnClickListener(new BirthdayConfirmClickListener(this, popup));
        } else if (view == activity.heightView || view == activity.weightView) {
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            activity.leftWheelLabel.setText("整数");
            activity.rightWheelLabel.setText("小数");
            // The confirm listeners add 120 (height) or 40 (weight) to the left wheel's index.
            if (view == activity.heightView) {
                // The index 45 starts at 165, which is 120 + 45.
                setWheel(activity.leftWheel, new NumericWheelAdapter(120, 249, "%02d"), availableWidth / 2, 45, true);
                activity.confirmView.setOnClickListener(new UserDataHeightConfirmClickListener(this, popup));
            } else {
                // The index 10 starts at 50, which is 40 + 10.
                setWheel(activity.leftWheel, new NumericWheelAdapter(40, 149, "%02d"), availableWidth / 2, 10, true);
                activity.confirmView.setOnClickListener(new UserDataWeightConfirmClickListener(this, popup));
            }
            // The decimal digit 0 to 9, starting at 5.
            setWheel(activity.rightWheel, new NumericWheelAdapter(0, 9, "%02d"), availableWidth / 2, 5, true);
        } else if (view == activity.cityView) {
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            activity.leftWheelLabel.setText("省/直辖");
            activity.rightWheelLabel.setText("城市");
            // A province id not found in the list, such as one never chosen, starts the wheel on
            // the first province.
            int provinceIndex = activity.provinceIds.indexOf(activity.selectedProvinceId);
            if (provinceIndex < 0) {
                provinceIndex = 0;
            }
            setWheel(activity.leftWheel, new ArrayWheelAdapter(activity.provinceNames), availableWidth / 2, provinceIndex, false);
            // The province wheel's change listener gets this listener so it can refill the city
            // wheel when the province changes.
            activity.leftWheel.addChangingListener(new UserDataProvinceWheelChangeListener(this));
            // The province id at the wheel's start index is the key for both city maps.
            int provinceId = (Integer) activity.provinceIds.get(provinceIndex);
            ArrayList<Integer> cityIds = activity.cityIdsByProvince.get(provinceId);
            // The width is set by hand here because setWheel would need an adapter, and a province
            // may have no cities.
            LayoutParams layoutParams = (LayoutParams) activity.rightWheel.getLayoutParams();
            layoutParams.width = availableWidth / 2;
            activity.rightWheel.setLayoutParams(layoutParams);
            // With no city list for the province, the right wheel is left without an adapter.
            if (cityIds != null) {
                activity.rightWheel.setAdapter(new ArrayWheelAdapter((ArrayList) activity.cityNamesByProvince.get(provinceId)));
                int cityIndex = cityIds.indexOf(activity.selectedCityId);
                activity.rightWheel.setCurrentItem(cityIndex < 0 ? 0 : cityIndex);
            }
            activity.confirmView.setOnClickListener(new CityConfirmClickListener(this, popup));
        } else if (view == activity.teachView) {
            leftLayout.setVisibility(View.GONE);
            centerLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            activity.centreWheelLabel.setText("教学项目");
            // Only the centre column shows, so its wheel takes the whole available width; an
            // unknown type starts on the first entry.
            int typeIndex = activity.coachTypeIds.indexOf(activity.selectedCoachTypeId);
            setWheel(activity.centreWheel, new ArrayWheelAdapter(activity.coachTypeNames), availableWidth,
                    typeIndex < 0 ? 0 : typeIndex, false);
            activity.confirmView.setOnClickListener(new OptionConfirmClickListener(this, popup));
        }
        // Cancel and a tap on the popup background close without saving.
        activity.cancelView.setOnClickListener(new PopupCloseClickListener(this, popup));
        activity.rootLayout.setOnClickListener(new PopupDismissClickListener(this, popup));
    }

    /**
     * The adapter is set before setCurrentItem so the item is chosen from the new entries; the
     * cast needs every wheel to sit inside a RelativeLayout.
     */
    private void setWheel(WheelView wheel, WheelAdapter adapter, int width, int item, boolean cyclic) {
        wheel.setAdapter(adapter);
        wheel.setCyclic(cyclic);
        LayoutParams layoutParams = (LayoutParams) wheel.getLayoutParams();
        layoutParams.width = width;
        wheel.setLayoutParams(layoutParams);
        wheel.setCurrentItem(item);
    }
}
