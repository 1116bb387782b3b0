/*
 * When the city wheel moves, the third wheel gets the county names of the newly chosen city and is
 * reset to its first entry, so an index left over from the previous city's list is never used
 * against the new one.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

class ApplyTrainCityChangeListener implements OnWheelChangedListener {

	final ApplyTrainClickListener owner;

	ApplyTrainCityChangeListener(ApplyTrainClickListener clickListener) {
		this.owner = clickListener;
	}

	@Override
	public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
		String cityId = (String) this.owner.activity.cityIds.get(newIndex);
		this.owner.activity.wheelThird
				.setAdapter(new ListWheelAdapter(
						(ArrayList<String>) this.owner.activity.countyNamesByCity
								.get(cityId)));
		this.owner.activity.wheelThird.setCurrentItem(0);
	}

}
