package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.WheelView;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;

import java.util.ArrayList;

class CityWheelChangeListener implements OnWheelChangedListener {
    final GymDataClickListener parent;

    CityWheelChangeListener(GymDataClickListener gymdataclickListener) {
        this.parent = gymdataclickListener;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        int k = ((Integer) parent.activity.provinceIds.get(j)).intValue();
        parent.activity.centreWheel.setAdapter(new ArrayWheelAdapter((ArrayList) parent.activity.cityNamesByProvince.get(Integer.valueOf(k))));
        parent.activity.centreWheel.setCurrentItem(0);
        j = ((Integer) ((ArrayList)parent.activity.cityIdsByProvince.get(Integer.valueOf(k))).get(0)).intValue();
        parent.activity.rightWheel.setAdapter(new ArrayWheelAdapter((ArrayList)parent.activity.countyNamesByCity.get(Integer.valueOf(j))));
        parent.activity.rightWheel.setCurrentItem(0);
    }
}
