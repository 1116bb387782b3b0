/*
 * Validates the gym certification form when submit is tapped and opens the next certification
 * screen only if every check passes. Checks run in a fixed order, and the first failure shows a
 * short toast and stops, so the user fixes one field at a time. Text fields count as filled when
 * they are not exactly empty, so spaces pass. The region is checked through the activity's id
 * lists: the province first, then that province's city list, then that city's county list.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/** 提交按钮监听器 */
class GymCertificationSubmitClickListener implements View.OnClickListener {

	/**
	 * The EditTexts are read at click time, so the text checked is whatever the fields hold when
	 * submit is tapped.
	 */
	final GymCertificationActivity activity;
	private final EditText contactField;
	private final EditText phoneField;
	private final EditText nameField;
	private final EditText addressField;
	private final EditText trafficField;
	private final EditText businessTimeField;
	private final EditText introField;


	GymCertificationSubmitClickListener(GymCertificationActivity activity,
			EditText contactField, EditText phoneField, EditText nameField,
			EditText addressField, EditText trafficField,
			EditText businessTimeField, EditText introField) {
		this.activity = activity;
		this.contactField = contactField;
		this.phoneField = phoneField;
		this.nameField = nameField;
		this.addressField = addressField;
		this.trafficField = trafficField;
		this.businessTimeField = businessTimeField;
		this.introField = introField;
	}

	@Override
	public void onClick(View v) {
		if (contactField.getText().toString().equals("")) {
			Toast.makeText(activity, "请输入联系人", Toast.LENGTH_SHORT).show();
			
		} else if (phoneField.getText().toString().equals("")) {
			Toast.makeText(activity, "请输入联系电话", Toast.LENGTH_SHORT).show();
			
		} else if (nameField.getText().toString().equals("")) {
			Toast.makeText(activity, "请输入场馆名称", Toast.LENGTH_SHORT).show();
			
		} else if (!activity.provinceIds.contains(activity.provinceId)) {
			Toast.makeText(activity, "请输入所在城市", Toast.LENGTH_SHORT).show();
			
		} else {
			ArrayList<Integer> cityIds = activity.cityIdsByProvince.get(activity.provinceId);
			if (cityIds == null) {
				Toast.makeText(activity, "请输入所在城市", Toast.LENGTH_SHORT).show();
				
			} else if (!cityIds.contains(activity.cityId)) {
				Toast.makeText(activity, "请输入所在城市", Toast.LENGTH_SHORT).show();
				
			} else {
				ArrayList<Integer> countyIds = activity.countyIdsByCity.get(activity.cityId);
				if (countyIds == null) {
					Toast.makeText(activity, "请输入所在城市", Toast.LENGTH_SHORT).show();
					
				} else if (!countyIds.contains(activity.countyId)) {
					Toast.makeText(activity, "请输入所在城市", Toast.LENGTH_SHORT).show();
					
				} else {
					if (addressField.getText().toString().equals("")) {
						Toast.makeText(activity, "请输入场馆地址", Toast.LENGTH_SHORT).show();
						
					} else if (trafficField.getText().toString().equals("")) {
						Toast.makeText(activity, "请输入交通帮助", Toast.LENGTH_SHORT).show();
						
					} else if (!activity.businessTypeIds.contains(activity.businessTypeId)) {
						Toast.makeText(activity, "请选择营业类型", Toast.LENGTH_SHORT).show();
						
					} else if (businessTimeField.getText().toString().equals("")) {
						Toast.makeText(activity, "请输入营业时间", Toast.LENGTH_SHORT).show();
						
					} else if (introField.getText().toString().equals("")) {
						Toast.makeText(activity, "请输入场馆简介", Toast.LENGTH_SHORT).show();
						
					} else {
						// No form values are put on the intent; it only starts the next screen.
						Intent intent = new Intent();
						intent.setClass(activity, NextGymCertificationActivity.class);
						activity.startActivity(intent);
					}
				}
			}
		}
	}
}
