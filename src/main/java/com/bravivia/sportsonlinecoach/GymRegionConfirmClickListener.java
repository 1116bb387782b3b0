package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

class GymRegionConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final GymDataClickListener parent;

    GymRegionConfirmClickListener(GymDataClickListener gymdataclickListener, PopupWindow popupwindow) {
        this.parent = gymdataclickListener;
        window = popupwindow;
    }

    @Override
	public void onClick(View v) {
        int i = parent.activity.leftWheel.getCurrentItem();
        String s = (String) parent.activity.provinceNames.get(i);
        parent.activity.selectedProvinceId = ((Integer) parent.activity.provinceIds.get(i)).intValue();
        
        int j = parent.activity.centreWheel.getCurrentItem();
        String s1 = (String) ((ArrayList) parent.activity.cityNamesByProvince.get(parent.activity.selectedProvinceId)).get(j);
        parent.activity.selectedCityId = ((Integer) ((ArrayList) parent.activity.cityIdsByProvince.get(parent.activity.selectedProvinceId)).get(j)).intValue();
        int k = parent.activity.rightWheel.getCurrentItem();
        String s3 = (String) ((ArrayList) parent.activity.countyNamesByCity.get(parent.activity.selectedCityId)).get(k);
        parent.activity.selectedCountyId = ((Integer) ((ArrayList) parent.activity.countyIdsByCity.get(parent.activity.selectedCityId)).get(k)).intValue();
        
        if(s.equals(s1))
        	s1 = s + " " + s3;
        else
        	s1 = s + " " + s1 + " " + s3;
        
        parent.activity.gymCityView.setText(s1);
        window.dismiss();
    }
}
