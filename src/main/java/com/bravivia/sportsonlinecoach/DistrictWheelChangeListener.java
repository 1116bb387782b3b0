package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.WheelView;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;

import java.util.ArrayList;

class DistrictWheelChangeListener implements OnWheelChangedListener {
    final GymDataClickListener parent;

    DistrictWheelChangeListener(GymDataClickListener gymdataclicklistener) {
        parent = gymdataclicklistener;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        int k = ((Integer) parent.activity.provinceIds.get(parent.activity.leftWheel.getCurrentItem())).intValue();
        int l = ((Integer) ((ArrayList)parent.activity.cityIdsByProvince.get(Integer.valueOf(k))).get(j)).intValue();
        parent.activity.rightWheel.setAdapter(new ArrayWheelAdapter((ArrayList)parent.activity.countyNamesByCity.get(Integer.valueOf(l))));
        parent.activity.rightWheel.setCurrentItem(0);
    }
}
