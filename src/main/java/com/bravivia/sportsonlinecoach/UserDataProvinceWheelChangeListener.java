package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.WheelView;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;

import java.util.ArrayList;

class UserDataProvinceWheelChangeListener implements OnWheelChangedListener {
    final BasicInfoClickListener outer;

    UserDataProvinceWheelChangeListener(BasicInfoClickListener basicinfoclicklistener) {
        this.outer = basicinfoclicklistener;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        int k = ((Integer) outer.activity.provinceIds.get(j)).intValue();
        outer.activity.rightWheel.setAdapter(new ArrayWheelAdapter((ArrayList) outer.activity.cityNamesByProvince.get(Integer.valueOf(k))));
        outer.activity.rightWheel.setCurrentItem(0);
    }
}
