/*
 * Refills the city wheel with the newly selected province's cities and the county wheel with the
 * counties of that province's first city, resetting both wheels to the first item.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

/** 省联动监听 */
class RegionWheelChangedListener implements OnWheelChangedListener {
	
	final GymRegionPickerClickListener parent;

	RegionWheelChangedListener(GymRegionPickerClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		int provinceId = parent.activity.provinceIds.get(newValue);
		ListWheelAdapter cityAdapter = new ListWheelAdapter(parent.activity.cityNamesByProvince.get(provinceId));
		parent.activity.wheelCity.setAdapter(cityAdapter);
		parent.activity.wheelCity.setCurrentItem(0);
		
		// The county list follows the first city because the city wheel was just reset to item 0.
		int defaultCityId = parent.activity.cityIdsByProvince.get(provinceId).get(0);
		ListWheelAdapter countyAdapter = new ListWheelAdapter(parent.activity.countyNamesByCity.get(defaultCityId));
		parent.activity.wheelCounty.setAdapter(countyAdapter);
		parent.activity.wheelCounty.setCurrentItem(0);
	}

}
