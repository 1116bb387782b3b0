/*
 * Reloads the county wheel of the three-wheel region picker when the centre (city) wheel moves,
 * and resets it to the first county.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.WheelView;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;

import java.util.ArrayList;

class DistrictWheelChangeListener implements OnWheelChangedListener {
    final GymDataClickListener parent;

    DistrictWheelChangeListener(GymDataClickListener gymDataClickListener) {
        parent = gymDataClickListener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The province comes from the left wheel's current item, because the callback only reports
        // the city's position within that province's list.
        int provinceId = (Integer) parent.activity.provinceIds.get(parent.activity.leftWheel.getCurrentItem());
        int cityId = parent.activity.cityIdsByProvince.get(provinceId).get(newValue);
        parent.activity.rightWheel.setAdapter(new ArrayWheelAdapter((ArrayList)parent.activity.countyNamesByCity.get(cityId)));
        parent.activity.rightWheel.setCurrentItem(0);
    }
}
