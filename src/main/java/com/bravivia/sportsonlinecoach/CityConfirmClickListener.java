package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

class CityConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final BasicInfoClickListener outer;

    CityConfirmClickListener(BasicInfoClickListener basicinfoclicklistener, PopupWindow popupwindow) {
        this.outer = basicinfoclicklistener;
        window = popupwindow;
    }

    @Override
    public void onClick(View view) {
        int i = outer.activity.leftWheel.getCurrentItem();
        String s = (String) outer.activity.provinceNames.get(i);
        outer.activity.selectedProvinceId = ((Integer) outer.activity.provinceIds.get(i)).intValue();
        int j = outer.activity.rightWheel.getCurrentItem();
        String s1 = (String) ((ArrayList) outer.activity.cityNamesByProvince.get(Integer.valueOf(outer.activity.selectedProvinceId))).get(j);
        outer.activity.selectedCityId = ((Integer) ((ArrayList) outer.activity.cityIdsByProvince.get(Integer.valueOf(outer.activity.selectedProvinceId))).get(j)).intValue();
        if(!s.equals(s1)){
        	s1=s+" "+s1;
        }else{
        	s1=s;
        }    
        outer.activity.cityView.setText(s1);
        window.dismiss();
    }
}
