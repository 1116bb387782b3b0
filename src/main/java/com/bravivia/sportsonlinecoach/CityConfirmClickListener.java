/*
 * Confirms the two-wheel province/city popup. It reads both wheel positions, stores the chosen
 * province and city ids on the activity, writes a readable place name into the city field and
 * closes the popup.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

class CityConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final BasicInfoClickListener outer;

    CityConfirmClickListener(BasicInfoClickListener basicInfoClickListener, PopupWindow popupWindow) {
        this.outer = basicInfoClickListener;
        window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        int provinceIndex = outer.activity.leftWheel.getCurrentItem();
        String provinceName = (String) outer.activity.provinceNames.get(provinceIndex);
        outer.activity.selectedProvinceId = (Integer) outer.activity.provinceIds.get(provinceIndex);
        int cityIndex = outer.activity.rightWheel.getCurrentItem();
        // The city index is looked up in the city list of the province just chosen, so the right
        // wheel must still show that province's cities.
        String cityName = (String) ((ArrayList) outer.activity.cityNamesByProvince.get(outer.activity.selectedProvinceId)).get(cityIndex);
        outer.activity.selectedCityId = outer.activity.cityIdsByProvince.get(outer.activity.selectedProvinceId).get(cityIndex);
        // A city with the same name as its province is shown once; otherwise both names are
        // joined, e.g. province A with city B shows "A B".
        if(!provinceName.equals(cityName)){
        	cityName=provinceName+" "+cityName;
        }else{
        	cityName=provinceName;
        }    
        outer.activity.cityView.setText(cityName);
        window.dismiss();
    }
}
