/*
 * Keeps the county wheel in step with the city wheel: when the city changes, the counties of the
 * newly selected city are loaded and the first one is selected.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

/** 城市联动监听 */
class CityWheelChangedListener implements OnWheelChangedListener {
	
	final GymRegionPickerClickListener parent;

	CityWheelChangedListener(GymRegionPickerClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue indexes the current province's city list, so the province is read from the
		// province wheel first.
		int provinceId = parent.activity.provinceIds.get(parent.activity.wheelProvince.getCurrentItem());
		int cityId = parent.activity.cityIdsByProvince.get(provinceId).get(newValue);
		ListWheelAdapter adapter = new ListWheelAdapter(parent.activity.countyNamesByCity.get(cityId));
		parent.activity.wheelCounty.setAdapter(adapter);
		parent.activity.wheelCounty.setCurrentItem(0);
	}

}
