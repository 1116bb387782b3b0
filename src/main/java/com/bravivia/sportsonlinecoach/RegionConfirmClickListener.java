/*
 * Commits the region chosen on the three wheels. It reads each wheel's position and maps it to a
 * name and id through the activity's per-province and per-city lists. It then stores the ids on
 * the activity and in preferences, shows the region text on the label and closes the pop-up.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/** 修改地址确认按钮监听器 */
class RegionConfirmClickListener implements View.OnClickListener {
	
	final GymRegionPickerClickListener parent;

	private final PopupWindow popupWindow;
	private final TextView display;

	RegionConfirmClickListener(GymRegionPickerClickListener parent, TextView display,
			PopupWindow popupWindow) {
		super();
		this.parent = parent;
		this.display = display;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		int provinceIndex = parent.activity.wheelProvince.getCurrentItem();
		String provinceName = parent.activity.provinceNames.get(provinceIndex);
		// provinceId must be set before the city lookups, and cityId before the county lookups,
		// because those lookups read the ids just stored.
		parent.activity.provinceId = parent.activity.provinceIds.get(provinceIndex);

		int cityIndex = parent.activity.wheelCity.getCurrentItem();
		String cityName = parent.activity.cityNamesByProvince.get(parent.activity.provinceId)
				.get(cityIndex);
		parent.activity.cityId = parent.activity.cityIdsByProvince.get(parent.activity.provinceId)
				.get(cityIndex);

		int countyIndex = parent.activity.wheelCounty.getCurrentItem();
		String countyName = parent.activity.countyNamesByCity.get(parent.activity.cityId).get(countyIndex);
		parent.activity.countyId = parent.activity.countyIdsByCity.get(parent.activity.cityId).get(countyIndex);

		String region;
		// When province and city share a name the city is dropped; e.g. province "A", city "A",
		// county "B" shows "A B".
		if (provinceName.equals(cityName)) {
			region = provinceName + " " + countyName;
		} else {
			region = provinceName + " " + cityName + " " + countyName;
		}
		display.setText(region);
		
		parent.activity.prefs.saveLocation(parent.activity.provinceId, parent.activity.cityId, parent.activity.countyId);
		popupWindow.dismiss();
	}

}
