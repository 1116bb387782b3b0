/*
 * Screen for setting or resetting a pay password. The "ActivityKey" extra chooses the wording:
 * "forget" gives the reset title and button label, and any other value or no extras gives the set
 * wording. The confirm button goes to PasswordSubmitListener with the two password fields, and
 * return goes to CancelClickListener.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SetPasswordActivity extends Activity
{
	/**
	 * Defaults to "" so the equals check below never runs on null.
	 */
	String fromActivity = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_password);
		getActionBar().hide();
		
		Bundle extraBundle = this.getIntent().getExtras();
		if (extraBundle != null) {
			// getString with a default returns fromActivity when the key is absent or null, so the
			// field stays non-null.
			fromActivity = extraBundle.getString("ActivityKey", fromActivity);
		}
		
		Button  set_pay_password_return_btn 	= findViewById(R.id.btn_set_pay_password_return);
		Button  set_pay_password_sendcheck_btn 	= findViewById(R.id.btn_set_pay_password_sendcheck);
		Button  set_pay_password_confirm_btn 	= findViewById(R.id.btn_set_pay_password_confirm);
		
		EditText et_set_pay_password			 = findViewById(R.id.et_set_pay_password);
		EditText et_set_pay_password_again		 = findViewById(R.id.et_set_pay_password_again);
		EditText et_set_pay_password_check		 = findViewById(R.id.et_set_pay_password_check);
		TextView tv_set_pay_password_title		 = findViewById(R.id.tv_set_pay_password_title);

		// Only the exact value "forget" switches to the reset texts.
		if (fromActivity.equals("forget"))
		{
			tv_set_pay_password_title.setText(this.getResources().getString(R.string.activity_set_pay_password_title_reset));
			set_pay_password_confirm_btn.setText(this.getResources().getString(R.string.activity_set_pay_password_confirm_reset));
		}else
		{
			tv_set_pay_password_title.setText(this.getResources().getString(R.string.activity_set_pay_password_title));
			set_pay_password_confirm_btn.setText(this.getResources().getString(R.string.activity_set_pay_password_confirm));
		}
		
		set_pay_password_return_btn.setOnClickListener(new CancelClickListener(this));
		
		// The listener gets the password field and its confirmation field.
		set_pay_password_confirm_btn.setOnClickListener(new PasswordSubmitListener(this, et_set_pay_password, et_set_pay_password_again));
	}
}
