/*
 * Keeps the three-wheel region picker consistent when the province wheel moves. The centre wheel
 * is reloaded with that province's cities and the right wheel with the counties of its first city,
 * and both are reset to their first entry.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.WheelView;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;

import java.util.ArrayList;

class CityWheelChangeListener implements OnWheelChangedListener {
    final GymDataClickListener parent;

    CityWheelChangeListener(GymDataClickListener gymDataClickListener) {
        this.parent = gymDataClickListener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int provinceId = (Integer) parent.activity.provinceIds.get(newValue);
        parent.activity.centreWheel.setAdapter(new ArrayWheelAdapter((ArrayList) parent.activity.cityNamesByProvince.get(provinceId)));
        parent.activity.centreWheel.setCurrentItem(0);
        // Requires each province to list at least one city, since the first city id is read
        // without a size check.
        int cityId = parent.activity.cityIdsByProvince.get(provinceId).get(0);
        parent.activity.rightWheel.setAdapter(new ArrayWheelAdapter((ArrayList)parent.activity.countyNamesByCity.get(cityId)));
        parent.activity.rightWheel.setCurrentItem(0);
    }
}
