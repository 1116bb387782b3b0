/*
 * Confirms the three-wheel region popup. It reads each wheel position, stores the chosen province,
 * city and county ids on the activity, writes a composed region name into the gym city field and
 * closes the popup.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

class GymRegionConfirmClickListener implements View.OnClickListener {
    private final PopupWindow window;
    final GymDataClickListener parent;

    GymRegionConfirmClickListener(GymDataClickListener gymDataClickListener, PopupWindow popupWindow) {
        this.parent = gymDataClickListener;
        window = popupWindow;
    }

    @Override
	public void onClick(View v) {
        int provinceIndex = parent.activity.leftWheel.getCurrentItem();
        String provinceName = (String) parent.activity.provinceNames.get(provinceIndex);
        parent.activity.selectedProvinceId = (Integer) parent.activity.provinceIds.get(provinceIndex);
        
        int cityIndex = parent.activity.centreWheel.getCurrentItem();
        // The centre and right wheel indices are resolved in the lists of the province and city
        // just chosen, which the cascading wheel listeners keep loaded.
        String cityName = (String) ((ArrayList) parent.activity.cityNamesByProvince.get(parent.activity.selectedProvinceId)).get(cityIndex);
        parent.activity.selectedCityId = parent.activity.cityIdsByProvince.get(parent.activity.selectedProvinceId).get(cityIndex);
        int countyIndex = parent.activity.rightWheel.getCurrentItem();
        String countyName = (String) ((ArrayList) parent.activity.countyNamesByCity.get(parent.activity.selectedCityId)).get(countyIndex);
        parent.activity.selectedCountyId = parent.activity.countyIdsByCity.get(parent.activity.selectedCityId).get(countyIndex);
        
        // A city with the same name as its province is left out, e.g. A/A/C shows "A C" while
        // A/B/C shows "A B C".
        if(provinceName.equals(cityName))
        	cityName = provinceName + " " + countyName;
        else
        	cityName = provinceName + " " + cityName + " " + countyName;
        
        parent.activity.gymCityView.setText(cityName);
        window.dismiss();
    }
}
