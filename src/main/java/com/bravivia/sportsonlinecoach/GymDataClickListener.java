package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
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
                activity.rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.setdata_threewheel, null);
                PopupWindow popupwindow = new PopupWindow(activity.rootLayout, -1, -2);
                popupwindow.showAtLocation(activity.rootLayout, 80, 0, 0);
                activity.leftWheelLabel = (TextView) activity.rootLayout.findViewById(R.id.tv_setdata_year);
                activity.centreWheelLabel = (TextView) activity.rootLayout.findViewById(R.id.tv_setdata_month);
                activity.confirmView = (TextView) activity.rootLayout.findViewById(R.id.tv_setdata_confirm);
                activity.cancelView = (TextView) activity.rootLayout.findViewById(R.id.tv_setdata_cancel);
                activity.leftWheelLabel.setText("\u7701/\u76F4\u8F96"); //"省/直辖"
                activity.centreWheelLabel.setText("\u57CE\u5E02");         //"城市"              
                int i = activity.displayMetrics.widthPixels - 32;
                activity.leftWheel = (WheelView) activity.rootLayout.findViewById(R.id.wheel_setdata_left);
                activity.leftWheel.setAdapter(new ArrayWheelAdapter(activity.provinceNames));
                android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) activity.leftWheel.getLayoutParams();
                layoutparams.width = i / 3;
                activity.leftWheel.setLayoutParams(layoutparams);
                
                activity.rightWheel = (WheelView) activity.rootLayout.findViewById(R.id.wheel_setdata_right);
                android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams) activity.rightWheel.getLayoutParams();
                layoutparams1.width = i / 3;
                activity.rightWheel.setLayoutParams(layoutparams1);
                
                activity.centreWheel = (WheelView) activity.rootLayout.findViewById(R.id.wheel_setdata_centre);
                android.widget.RelativeLayout.LayoutParams layoutparams2 = (android.widget.RelativeLayout.LayoutParams) activity.centreWheel.getLayoutParams();
                layoutparams2.width = i / 3;
                activity.centreWheel.setLayoutParams(layoutparams2);
                
                activity.leftWheel.addChangingListener(new CityWheelChangeListener(this));
                activity.centreWheel.addChangingListener(new DistrictWheelChangeListener(this));
                boolean flag = false;
                int j = activity.selectedProvinceId;
                int k = activity.provinceIds.indexOf(j);
                if (k >= 0 && k < activity.provinceIds.size())
                {
	                activity.leftWheel.setCurrentItem(k);
	                flag = true;
	            }
                if (!flag)
                {
	                j = ((Integer)activity.provinceIds.get(0)).intValue();
	                activity.leftWheel.setCurrentItem(0);
	            }
                ArrayList arraylist = (ArrayList) activity.cityIdsByProvince.get(Integer.valueOf(j));
                flag = false;
                int l = activity.selectedCityId;
                if (arraylist != null)
                {
	                activity.centreWheel.setAdapter(new ArrayWheelAdapter((ArrayList) activity.cityNamesByProvince.get(Integer.valueOf(j))));
	                int l1 = arraylist.indexOf(l);
	                if (l1 >= 0 && l1 < arraylist.size())
	                {
		                activity.centreWheel.setCurrentItem(l1);
		                flag = true;
	                }
	                if (!flag)
	                {
		                l = ((Integer)arraylist.get(0)).intValue();
		                activity.centreWheel.setCurrentItem(0);
	               }
	            }
                ArrayList arraylist1 = (ArrayList) activity.countyIdsByCity.get(Integer.valueOf(l));
                flag = false;
                int i1 = activity.selectedCountyId;
                if (arraylist1 != null)
                {
	                activity.rightWheel.setAdapter(new ArrayWheelAdapter((ArrayList) activity.countyNamesByCity.get(Integer.valueOf(l))));
	                int i2 = arraylist1.indexOf(i1);
	                if (i2 >= 0 && i2 < arraylist1.size())
	                {
		                activity.rightWheel.setCurrentItem(i2);
		                flag = true;
	                }
	                if (!flag)
		                activity.rightWheel.setCurrentItem(0);
	            }
                activity.confirmView.setOnClickListener(new GymRegionConfirmClickListener(this, popupwindow)); //确定
                activity.cancelView.setOnClickListener(new GymRegionCancelClickListener(this, popupwindow)); //取消
                activity.rootLayout.setOnClickListener(new GymRegionDismissClickListener(this, popupwindow));
                break;

            case R.id.tv_gym_data_type:
                int typeIndex = activity.gymTypeIds.indexOf(activity.selectedGymTypeId);
                if (typeIndex < 0 || typeIndex >= activity.gymTypeIds.size())
                    typeIndex = -1;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setSingleChoiceItems(activity.gymTypeNames, typeIndex, new GymTypeChoiceDialogListener(this));
                builder.show();
                break;
        }
    }
}
