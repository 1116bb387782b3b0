/*
 * Each tap inflates a fresh three-wheel layout into a new PopupWindow. It then stores that
 * layout's labels, buttons and wheels on activity fields, which is how the confirm, change and
 * cancel listeners read the wheels later. The tapped TextView is compared with the activity's
 * field views to decide which wheels are visible, how wide they are, what fills them and which
 * confirm listener is installed. Because these activity fields are overwritten on every tap, the
 * listeners work with the wheels of the most recently opened popup. Cancel, and a click on the
 * root layout, both dismiss the popup without saving.
 */
package com.bravivia.sportsonlinecoach;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

/**
 * Opens a bottom popup with up to three wheels and configures it for whichever field was tapped:
 * birthday, height, weight, city or teaching project. The three wheels are reused for every field.
 */
class WheelPickerClickListener implements View.OnClickListener {
    final NextCoachCertificationActivity activity;

    WheelPickerClickListener(NextCoachCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The listener must only be attached to TextViews; the cast fails for any other view.
        TextView clickedText = (TextView)view;
        this.activity.pickerLayout = (RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.setdata_threewheel, null);
        PopupWindow popup = new PopupWindow(this.activity.pickerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(this.activity.pickerLayout, Gravity.BOTTOM, 0, 0);
        this.activity.leftLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_year);
        this.activity.centreLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_month);
        this.activity.rightLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_day);
        this.activity.confirmText = this.activity.pickerLayout.findViewById(R.id.tv_setdata_confirm);
        this.activity.cancelText = this.activity.pickerLayout.findViewById(R.id.tv_setdata_cancel);
        this.activity.leftWheel = this.activity.pickerLayout.findViewById(R.id.wheel_setdata_left);
        this.activity.centreWheel = this.activity.pickerLayout.findViewById(R.id.wheel_setdata_centre);
        this.activity.rightWheel = this.activity.pickerLayout.findViewById(R.id.wheel_setdata_right);
        RelativeLayout leftLayout = this.activity.pickerLayout.findViewById(R.id.relativeLayout_left);
        RelativeLayout centerLayout = this.activity.pickerLayout.findViewById(R.id.relativeLayout_center);
        RelativeLayout rightLayout = this.activity.pickerLayout.findViewById(R.id.relativelayout_right);
        // Width left for the wheels is the screen width minus 32 pixels, split in thirds for the
        // date picker and in halves for the two-wheel pickers. For example, 1080 pixels gives 349
        // per date wheel or 524 per half.
        int availableWidth = this.activity.displayMetrics.widthPixels - 32;
        LayoutParams layoutParams;
        // Field views are matched with equals against the activity's fields. A TextView that
        // matches none of them gets no wheels configured and no confirm listener, only the cancel
        // and dismiss handlers.
        if (clickedText.equals(this.activity.birthText)) {
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            this.activity.leftLabel.setText("年");
            this.activity.centreLabel.setText("月");
            this.activity.rightLabel.setText("日");
            // The year wheel spans minBirthYear to currentYear, so index i is year minBirthYear +
            // i; BirthdayConfirmListener and DayWheelChangeListener both rely on this.
            this.activity.leftWheel.setAdapter(new NumericWheelAdapter(this.activity.minBirthYear, this.activity.currentYear, "%02d"));
            this.activity.leftWheel.setCyclic(true);
            layoutParams = (LayoutParams)this.activity.leftWheel.getLayoutParams();
            layoutParams.width = availableWidth / 3;
            this.activity.leftWheel.setLayoutParams(layoutParams);
            // Starts in the middle of the range: years 1950 to 2020 start at index 35, which is
            // 1985.
            this.activity.leftWheel.setCurrentItem((this.activity.currentYear - this.activity.minBirthYear) / 2);
            this.activity.centreWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
            this.activity.centreWheel.setCyclic(true);
            layoutParams = (LayoutParams)this.activity.centreWheel.getLayoutParams();
            layoutParams.width = availableWidth / 3;
            this.activity.centreWheel.setLayoutParams(layoutParams);
            // Month index 5 is June, since months are counted from 0.
            this.activity.centreWheel.setCurrentItem(5);
            this.activity.rightWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
            this.activity.rightWheel.setCyclic(true);
            layoutParams = (LayoutParams)this.activity.rightWheel.getLayoutParams();
            layoutParams.width = availableWidth / 3;
            this.activity.rightWheel.setLayoutParams(layoutParams);
            // Day index 15 is the 16th.
            this.activity.rightWheel.setCurrentItem(15);
            // One listener instance is shared by all three wheels, so a change to the year, month
            // or day rebuilds the day adapter for the current month and year.
            DayWheelChangeListener dayListener = new DayWheelChangeListener(this);
            this.activity.rightWheel.addChangingListener(dayListener);
            this.activity.centreWheel.addChangingListener(dayListener);
            this.activity.leftWheel.addChangingListener(dayListener);
            this.activity.confirmText.setOnClickListener(new BirthdayConfirmListener(this, popup));
        } else if (clickedText.equals(this.activity.heightText)) {
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            this.activity.leftLabel.setText("整数");
            this.activity.rightLabel.setText("小数");
            // The whole part of the height runs from 120 to 249. Index 45 is 165, and tenths index
            // 5 makes the default 165.5, which matches the offset of 120 in HeightConfirmListener.
            this.activity.leftWheel.setAdapter(new NumericWheelAdapter(120, 249, "%02d"));
            this.activity.leftWheel.setCyclic(true);
            layoutParams = (LayoutParams)this.activity.leftWheel.getLayoutParams();
            layoutParams.width = availableWidth / 2;
            this.activity.leftWheel.setLayoutParams(layoutParams);
            this.activity.leftWheel.setCurrentItem(45);
            this.activity.rightWheel.setAdapter(new NumericWheelAdapter(0, 9, "%02d"));
            this.activity.rightWheel.setCyclic(true);
            layoutParams = (LayoutParams)this.activity.rightWheel.getLayoutParams();
            layoutParams.width = availableWidth / 2;
            this.activity.rightWheel.setLayoutParams(layoutParams);
            this.activity.rightWheel.setCurrentItem(5);
            this.activity.confirmText.setOnClickListener(new HeightConfirmListener(this, popup));
        } else if (clickedText.equals(this.activity.weightText)) {
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            this.activity.leftLabel.setText("整数");
            this.activity.rightLabel.setText("小数");
            // The whole part of the weight runs from 40 to 149. Default index 10 with tenths 5
            // gives 50.5, which matches the offset of 40 in WeightConfirmListener.
            this.activity.leftWheel.setAdapter(new NumericWheelAdapter(40, 149, "%02d"));
            this.activity.leftWheel.setCyclic(true);
            layoutParams = (LayoutParams)this.activity.leftWheel.getLayoutParams();
            layoutParams.width = availableWidth / 2;
            this.activity.leftWheel.setLayoutParams(layoutParams);
            this.activity.leftWheel.setCurrentItem(10);
            this.activity.rightWheel.setAdapter(new NumericWheelAdapter(0, 9, "%02d"));
            this.activity.rightWheel.setCyclic(true);
            layoutParams = (LayoutParams)this.activity.rightWheel.getLayoutParams();
            layoutParams.width = availableWidth / 2;
            this.activity.rightWheel.setLayoutParams(layoutParams);
            this.activity.rightWheel.setCurrentItem(5);
            this.activity.confirmText.setOnClickListener(new WeightConfirmListener(this, popup));
        } else if (clickedText.equals(this.activity.cityText)) {
            leftLayout.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            this.activity.leftLabel.setText("省/直辖");
            this.activity.rightLabel.setText("城市");
            // Province names fill the left wheel. Their positions must line up with provinceIds,
            // because both city listeners map a wheel index to an id through that list.
            this.activity.leftWheel.setAdapter(new ListWheelAdapter(this.activity.provinceNames));
            layoutParams = (LayoutParams)this.activity.leftWheel.getLayoutParams();
            layoutParams.width = availableWidth / 2;
            this.activity.leftWheel.setLayoutParams(layoutParams);
            layoutParams = (LayoutParams)this.activity.rightWheel.getLayoutParams();
            layoutParams.width = availableWidth / 2;
            this.activity.rightWheel.setLayoutParams(layoutParams);
            // Each later province change refills the city wheel; the initial city adapter is set
            // explicitly below.
            this.activity.leftWheel.addChangingListener(new ProvinceWheelChangeListener(this));
            boolean found = false;
            int provinceId = this.activity.selectedProvince;
            // indexOf gives -1 for an id that is not in the list, which leaves found false.
            int provinceIndex = this.activity.provinceIds.indexOf(provinceId);
            if (provinceIndex >= 0 && provinceIndex < this.activity.provinceIds.size()) {
                found = true;
                this.activity.leftWheel.setCurrentItem(provinceIndex);
            }

            // fall back to the first province when none is selected yet
            if (!found) {
                provinceId = (Integer)this.activity.provinceIds.get(0);
                this.activity.leftWheel.setCurrentItem(0);
            }

            // When the map has no entry for the province, this block is skipped and the city wheel
            // is given no adapter here.
            ArrayList cityIds = (ArrayList)this.activity.cityIdsByProvince.get(provinceId);
            int cityId = this.activity.selectedCity;
            if (cityIds != null) {
                this.activity.rightWheel.setAdapter(new ListWheelAdapter((ArrayList) this.activity.cityNamesByProvince.get(provinceId)));
                found = false;
                // The saved city is looked up among this province's ids only. A city from another
                // province is not found, and the wheel starts at the first city.
                int cityIndex = cityIds.indexOf(cityId);
                if (cityIndex >= 0 && cityIndex < cityIds.size()) {
                    found = true;
                    this.activity.rightWheel.setCurrentItem(cityIndex);
                }

                if (!found) {
                    cityIndex = (Integer)cityIds.get(0);
                    this.activity.rightWheel.setCurrentItem(0);
                }
            }

            this.activity.confirmText.setOnClickListener(new CityConfirmListener(this, popup));
        } else if (clickedText.equals(this.activity.teachingText)) {
            // The teaching picker uses only the centre wheel, at full width; the other two wheels
            // are hidden.
            leftLayout.setVisibility(View.GONE);
            centerLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            this.activity.centreLabel.setText("教学项目");
            layoutParams = (LayoutParams)this.activity.centreWheel.getLayoutParams();
            layoutParams.width = availableWidth;
            this.activity.centreWheel.setLayoutParams(layoutParams);
            // Unlike the other pickers, no starting position is set here for the teaching wheel.
            this.activity.centreWheel.setAdapter(new ListWheelAdapter(this.activity.teachingProjectNames));
            this.activity.confirmText.setOnClickListener(new TeachingProjectConfirmListener(this, popup));
        }

        // These are installed for every field type, including a TextView that matched none of the
        // branches.
        this.activity.cancelText.setOnClickListener(new CancelPopupListener(this, popup));
        this.activity.pickerLayout.setOnClickListener(new OutsideTouchDismissListener(this, popup));
    }
}
