/*
 * Keeps the two-wheel province/city popup consistent. When the province wheel moves, the right
 * wheel is reloaded with that province's cities and reset to the first one, which
 * CityConfirmClickListener then reads by index.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.WheelView;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;

import java.util.ArrayList;

class UserDataProvinceWheelChangeListener implements OnWheelChangedListener {
    final BasicInfoClickListener outer;

    UserDataProvinceWheelChangeListener(BasicInfoClickListener basicInfoClickListener) {
        this.outer = basicInfoClickListener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int provinceId = (Integer) outer.activity.provinceIds.get(newValue);
        outer.activity.rightWheel.setAdapter(new ArrayWheelAdapter((ArrayList) outer.activity.cityNamesByProvince.get(provinceId)));
        outer.activity.rightWheel.setCurrentItem(0);
    }
}
