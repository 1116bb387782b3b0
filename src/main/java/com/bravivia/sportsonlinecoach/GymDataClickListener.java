/*
 * Handles clicks on the gym section of UserDataActivity. The region field opens a bottom popup
 * with three wheels (province, city, county), each a third of the screen wide. It wires the
 * cascading wheel listeners, restores the saved ids where they still exist, and attaches confirm,
 * cancel and outside-tap handlers. The gym type field opens a single-choice dialog pre-checked
 * from the saved type id. Popup views and wheels are stored on the activity, where the other
 * listeners read them.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.WheelView;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;

import java.util.ArrayList;

class GymDataClickListener implements View.OnClickListener {
    final UserDataActivity activity;

    GymDataClickListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gym_data_city:
                // The inflated layout is kept on the activity and also serves as the popup's
                // anchor for showAtLocation.
                activity.rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.setdata_threewheel, null);
                PopupWindow popupWindow = new PopupWindow(activity.rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.showAtLocation(activity.rootLayout, Gravity.BOTTOM, 0, 0);
                activity.leftWheelLabel = activity.rootLayout.findViewById(R.id.tv_setdata_year);
                activity.centreWheelLabel = activity.rootLayout.findViewById(R.id.tv_setdata_month);
                activity.confirmView = activity.rootLayout.findViewById(R.id.tv_setdata_confirm);
                activity.cancelView = activity.rootLayout.findViewById(R.id.tv_setdata_cancel);
                activity.leftWheelLabel.setText("\u7701/\u76F4\u8F96"); //"省/直辖"
                activity.centreWheelLabel.setText("\u57CE\u5E02");         //"城市"              
                // Screen width minus 32 pixels is split evenly among the three wheels by integer
                // division, e.g. 1080 px gives 1048 / 3 = 349 px each.
                int availableWidth = activity.displayMetrics.widthPixels - 32;
                activity.leftWheel = activity.rootLayout.findViewById(R.id.wheel_setdata_left);
                activity.leftWheel.setAdapter(new ArrayWheelAdapter(activity.provinceNames));
                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) activity.leftWheel.getLayoutParams();
                leftParams.width = availableWidth / 3;
                activity.leftWheel.setLayoutParams(leftParams);
                
                // The right wheel gets no adapter yet; it is filled only once the county list for
                // the restored city is known.
                activity.rightWheel = activity.rootLayout.findViewById(R.id.wheel_setdata_right);
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) activity.rightWheel.getLayoutParams();
                rightParams.width = availableWidth / 3;
                activity.rightWheel.setLayoutParams(rightParams);
                
                activity.centreWheel = activity.rootLayout.findViewById(R.id.wheel_setdata_centre);
                RelativeLayout.LayoutParams centreParams = (RelativeLayout.LayoutParams) activity.centreWheel.getLayoutParams();
                centreParams.width = availableWidth / 3;
                activity.centreWheel.setLayoutParams(centreParams);
                
                // Left-wheel changes reload cities and counties, and centre-wheel changes reload
                // counties, so the three wheels stay consistent while scrolling.
                activity.leftWheel.addChangingListener(new CityWheelChangeListener(this));
                activity.centreWheel.addChangingListener(new DistrictWheelChangeListener(this));
                boolean found = false;
                int provinceId = activity.selectedProvinceId;
                // indexOf gives -1 when the saved province id is not in the list, which falls
                // through to the first province.
                int provinceIndex = activity.provinceIds.indexOf(provinceId);
                if (provinceIndex >= 0 && provinceIndex < activity.provinceIds.size())
                {
	                activity.leftWheel.setCurrentItem(provinceIndex);
	                found = true;
	            }
                if (!found)
                {
	                // provinceId is replaced too, so the city lookup below uses the province
	                // actually shown.
	                provinceId = (Integer) activity.provinceIds.get(0);
	                activity.leftWheel.setCurrentItem(0);
	            }
                ArrayList cityIds = activity.cityIdsByProvince.get(provinceId);
                found = false;
                int cityId = activity.selectedCityId;
                // If the province has no city list, the centre wheel gets no new adapter and
                // cityId stays the saved one for the county lookup.
                if (cityIds != null)
                {
	                activity.centreWheel.setAdapter(new ArrayWheelAdapter((ArrayList) activity.cityNamesByProvince.get(provinceId)));
	                int cityIndex = cityIds.indexOf(cityId);
	                if (cityIndex >= 0 && cityIndex < cityIds.size())
	                {
		                activity.centreWheel.setCurrentItem(cityIndex);
		                found = true;
	                }
	                if (!found)
	                {
		                // Falling back to the first city keeps the county lookup in step with the
		                // centre wheel's first entry.
		                cityId = (Integer) cityIds.get(0);
		                activity.centreWheel.setCurrentItem(0);
	               }
	            }
                ArrayList countyIds = activity.countyIdsByCity.get(cityId);
                found = false;
                int countyId = activity.selectedCountyId;
                // Likewise, a city without a county list leaves the right wheel without an
                // adapter.
                if (countyIds != null)
                {
	                activity.rightWheel.setAdapter(new ArrayWheelAdapter((ArrayList) activity.countyNamesByCity.get(cityId)));
	                int countyIndex = countyIds.indexOf(countyId);
	                if (countyIndex >= 0 && countyIndex < countyIds.size())
	                {
		                activity.rightWheel.setCurrentItem(countyIndex);
		                found = true;
	                }
	                // An unknown saved county id falls back to the first county; selectedCountyId
	                // itself changes only on confirm.
	                if (!found)
		                activity.rightWheel.setCurrentItem(0);
	            }
                activity.confirmView.setOnClickListener(new GymRegionConfirmClickListener(this, popupWindow)); //确定
                activity.cancelView.setOnClickListener(new GymRegionCancelClickListener(this, popupWindow)); //取消
                // A tap on the popup's root layout closes it without applying anything, the same
                // as cancel.
                activity.rootLayout.setOnClickListener(new GymRegionDismissClickListener(this, popupWindow));
                break;

            case R.id.tv_gym_data_type:
                int typeIndex = activity.gymTypeIds.indexOf(activity.selectedGymTypeId);
                // An unknown or unset type id gives -1, so the dialog opens with no item checked.
                if (typeIndex < 0 || typeIndex >= activity.gymTypeIds.size())
                    typeIndex = -1;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setSingleChoiceItems(activity.gymTypeNames, typeIndex, new GymTypeChoiceDialogListener(this));
                builder.show();
                break;
        }
    }
}
