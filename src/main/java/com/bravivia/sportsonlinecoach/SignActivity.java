/*
 * Builds a sign screen whose title and address captions depend on the account's authentication
 * type, read from UserDataStore. It looks up the screen's views and keeps the detail text views in
 * fields. It then sends the clicks on all three buttons to one shared SignClickListener created
 * with this activity. Nothing here fills in the detail fields. Types 0 and 1 get the coach
 * captions, type 2 gets the gym captions, and any other value keeps whatever text the layout
 * declares.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

public class SignActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sign);
		this.getActionBar().hide();
		// Created before the branch below, which reads the authentication type from it up to three
		// times.
		userRole = new UserDataStore(this);
		Button btnSignReturn = this.findViewById(R.id.btn_sign_return);
		Button btnSignRecord = this.findViewById(R.id.btn_sign_record);
		Button btnSignSign = this.findViewById(R.id.btn_sign_sign);
		EditText edSign = this.findViewById(R.id.ed_sign);
		TextView tvSignTitle = this.findViewById(R.id.tv_sign_title);
		TextView tvSignAddress = this.findViewById(R.id.tv_sign_address);
		// Unlike the buttons, edit box and caption views, which stay local to onCreate, these
		// detail views are kept in fields so that other members of the class can reach them.
		tvServiceName = this.findViewById(R.id.tv_sign_servicename);
		tvTime = this.findViewById(R.id.tv_sign_time);
		tvServiceAddress = this.findViewById(R.id.tv_sign_service_address);
		tvNickname = this.findViewById(R.id.tv_sign_nickname);
		tvPhone = this.findViewById(R.id.tv_sign_phone);
		tvSerial = this.findViewById(R.id.tv_sign_serial);
		tvOrderCode = this.findViewById(R.id.tv_sign_order_code);
		tvState = this.findViewById(R.id.tv_sign_state);
		// Types 0 and 1 share the coach wording. Any value other than 0, 1 or 2 matches neither
		// branch, so both captions keep the layout's own text.
		if ((userRole.getAuthenticationType() == 0) || (userRole.getAuthenticationType() == 1))
		{
			tvSignTitle.setText(this.getResources().getString(R.string.activity_sign_title_coach));
			tvSignAddress.setText(this.getResources().getString(R.string.activity_sign_service_address));
		}
		else if (userRole.getAuthenticationType() == 2)
		{
			tvSignTitle.setText(this.getResources().getString(R.string.activity_sign_title_gym));
			tvSignAddress.setText(this.getResources().getString(R.string.activity_sign_gym_address));
		}
		// A single listener instance receives every click from the return, record and sign
		// buttons. It gets this activity as its only constructor argument.
		SignClickListener signClickListener = new SignClickListener(this);
		btnSignReturn.setOnClickListener(signClickListener);
		btnSignRecord.setOnClickListener(signClickListener);
		btnSignSign.setOnClickListener(signClickListener);
	}

	private TextView tvServiceName = null;
	private TextView tvTime = null;
	private TextView tvServiceAddress = null;
	private TextView tvNickname = null;
	private TextView tvPhone = null;
	private TextView tvSerial = null;
	private TextView tvOrderCode = null;
	private TextView tvState = null;

	private UserDataStore userRole = null;
}
