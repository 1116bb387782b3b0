/*
 * Confirm handler for the city picker. It maps the province and city wheel positions to ids
 * through the activity's parallel lists and stores them as the selection. It then shows a label,
 * saves the pair through preferences and closes the popup.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

class CityConfirmListener implements View.OnClickListener {
    final WheelPickerClickListener picker;
    private final PopupWindow popup;

    CityConfirmListener(WheelPickerClickListener picker, PopupWindow popup) {
        this.picker = picker;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        String cityLabel;
        int provinceIndex = this.picker.activity.leftWheel.getCurrentItem();
        String provinceName = (String)this.picker.activity.provinceNames.get(provinceIndex);
        this.picker.activity.selectedProvince = (Integer)this.picker.activity.provinceIds.get(provinceIndex);
        int cityIndex = this.picker.activity.rightWheel.getCurrentItem();
        // The city lists are keyed by province id, and the city index assumes the right wheel
        // currently shows that province's cities.
        String cityName = ((ArrayList<String>) this.picker.activity.cityNamesByProvince.get(this.picker.activity.selectedProvince)).get(cityIndex);
        this.picker.activity.selectedCity = ((ArrayList<Integer>) this.picker.activity.cityIdsByProvince.get(this.picker.activity.selectedProvince)).get(cityIndex);
        // When the two names are equal the label shows the name once; otherwise it is the province
        // and city joined by one space.
        if (provinceName.equals(cityName)) {
            cityLabel = provinceName;
        } else {
            cityLabel = provinceName + " " + cityName;
        }

        this.picker.activity.cityText.setText(cityLabel);
        this.picker.activity.preferences.saveLocation(this.picker.activity.selectedProvince, this.picker.activity.selectedCity);
        this.popup.dismiss();
    }
}
