/*
 * Keeps the city wheel in step with the province wheel. Whenever the province changes, the right
 * wheel gets that province's city names and resets to its first city.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

class ProvinceWheelChangeListener implements OnWheelChangedListener {
    final WheelPickerClickListener picker;

    ProvinceWheelChangeListener(WheelPickerClickListener picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the province wheel's new index, which is mapped to an id through the
        // parallel provinceIds list.
        int provinceId = (Integer)this.picker.activity.provinceIds.get(newValue);
        this.picker.activity.rightWheel.setAdapter(new ListWheelAdapter((ArrayList<String>) this.picker.activity.cityNamesByProvince.get(provinceId)));
        this.picker.activity.rightWheel.setCurrentItem(0);
    }
}
