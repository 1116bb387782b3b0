/*
 * Opens a bottom pop-up with three linked wheels for province, city and county, then restores the
 * activity's saved region on them. The views are stored on the activity so that the wheel change
 * listeners and the confirm button can read them later: the province wheel refills city and
 * county, and the city wheel refills county. Confirm writes the choice back, while cancel and taps
 * on the pop-up's background only close it.
 */
package com.bravivia.sportsonlinecoach;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

/** 所在区域设置监听器 */
class GymRegionPickerClickListener implements View.OnClickListener {

	final GymCertificationActivity activity;

	private final TextView display;

	GymRegionPickerClickListener(
			GymCertificationActivity gymCertificationActivity, 
			TextView display) {
		super();
		this.activity = gymCertificationActivity;
		this.display = display;
	}

	@Override
	public void onClick(View v) {
		// A fresh layout is inflated on every click, so each opening starts with new wheels and
		// listeners.
		activity.rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.setdata_threewheel, null);

		PopupWindow popupWindow = new PopupWindow(activity.rootLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(activity.rootLayout, Gravity.BOTTOM, 0, 0);

		activity.provinceLabel = activity.rootLayout.findViewById(R.id.tv_setdata_year);
		activity.cityLabel = activity.rootLayout.findViewById(R.id.tv_setdata_month);
		activity.countyLabel = activity.rootLayout.findViewById(R.id.tv_setdata_day);
		activity.confirmText = activity.rootLayout.findViewById(R.id.tv_setdata_confirm);
		activity.cancelText = activity.rootLayout.findViewById(R.id.tv_setdata_cancel);

		activity.provinceLabel.setText("省/直辖");
		activity.cityLabel.setText("城市");
		activity.countyLabel.setText("县/区");

		// Each wheel gets a third of the screen width minus a fixed margin; e.g. a 1080 px wide
		// screen gives (1080-32)/3 = 349 px.
		int margin = 2*16;
		int availableWidth = activity.displayMetrics.widthPixels-margin;
		activity.wheelProvince = activity.rootLayout.findViewById(R.id.wheel_setdata_left);
		activity.wheelProvince.setAdapter(new ListWheelAdapter(activity.provinceNames));
		RelativeLayout.LayoutParams provinceParams = (RelativeLayout.LayoutParams) activity.wheelProvince.getLayoutParams();
		provinceParams.width = availableWidth / 3;
		activity.wheelProvince.setLayoutParams(provinceParams);

		activity.wheelCounty = activity.rootLayout.findViewById(R.id.wheel_setdata_right);
		RelativeLayout.LayoutParams countyParams = (RelativeLayout.LayoutParams) activity.wheelCounty.getLayoutParams();
		countyParams.width = availableWidth / 3;
		activity.wheelCounty.setLayoutParams(countyParams);

		activity.wheelCity = activity.rootLayout.findViewById(R.id.wheel_setdata_centre);
		RelativeLayout.LayoutParams cityParams = (RelativeLayout.LayoutParams) activity.wheelCity.getLayoutParams();
		cityParams.width = availableWidth / 3;
		activity.wheelCity.setLayoutParams(cityParams);

		activity.wheelProvince.addChangingListener(new RegionWheelChangedListener(this));
		activity.wheelCity.addChangingListener(new CityWheelChangedListener(this));
		
		// 定位到已保存的省/市/区，找不到时选第一项
		boolean found = false;
		int provinceId = activity.provinceId;
		int index = activity.provinceIds.indexOf(provinceId);
		if (index >= 0 && index < activity.provinceIds.size()) {
			activity.wheelProvince.setCurrentItem(index);
			found = true;
		}
		if (!found) {
			// The local provinceId is replaced too, so the city list below belongs to the province
			// the wheel actually shows.
			provinceId = activity.provinceIds.get(0);
			activity.wheelProvince.setCurrentItem(0);
		}
		found = false;
		// With no city list for the province, the city wheel gets no adapter here, and cityId
		// stays the saved one for the county lookup.
		ArrayList<Integer> cityIds = activity.cityIdsByProvince.get(provinceId);
		int cityId = activity.cityId;
		if (cityIds != null) {
			activity.wheelCity.setAdapter(new ListWheelAdapter(activity.cityNamesByProvince.get(provinceId)));
			index = cityIds.indexOf(cityId);
			if (index >= 0 && index < cityIds.size()) {
				activity.wheelCity.setCurrentItem(index);
				found = true;
			}
			if (!found) {
				// Falling back to the first city keeps the county list consistent with what the
				// city wheel shows.
				cityId = cityIds.get(0);
				activity.wheelCity.setCurrentItem(0);
			}
		}
		found = false;
		ArrayList<Integer> countyIds = activity.countyIdsByCity.get(cityId);
		int countyId = activity.countyId;
		if (countyIds != null) {
			activity.wheelCounty.setAdapter(new ListWheelAdapter(activity.countyNamesByCity.get(cityId)));
			index = countyIds.indexOf(countyId);
			if (index >= 0 && index < countyIds.size()) {
				activity.wheelCounty.setCurrentItem(index);
				found = true;
			}
			if (!found) {
				activity.wheelCounty.setCurrentItem(0);
			}
		}

		// Confirm gets the label so it can show the chosen region; all three listeners share the
		// pop-up so each can dismiss it.
		activity.confirmText.setOnClickListener(new RegionConfirmClickListener(this, display, popupWindow));
		activity.cancelText.setOnClickListener(new RegionCancelClickListener(this, popupWindow));
		activity.rootLayout.setOnClickListener(new RegionDismissClickListener(this, popupWindow));
	}

}
