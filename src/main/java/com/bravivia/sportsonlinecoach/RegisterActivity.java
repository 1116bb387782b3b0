/*
 * Registration screen with a phone account field, a password field with a show-password checkbox,
 * an agreement checkbox and a certification type taken from CoachConstants.SERVICE_TYPES. onCreate
 * only looks up views and attaches listener objects. Each listener is given this activity, so it
 * can reach the package-private fields, such as the inputs, agreementBox and the stores.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.sportsonlinecoach.preferences.LoginPrefs;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

///////////////////////////////////////////////////////////////////////////////注册操作类///////////////////////////////////////////////////////////////////////////////////////////

public class RegisterActivity extends Activity {
	EditText usernameInput;
	EditText passwordInput;
	private DisplayMetrics metrics;
	
	ToastHandler handler = new ToastHandler(this);
	LoginPrefs userStore = null;
	UserDataStore accountInfo = null;
	/**
	 * Helper for the local "sports_online_coach" database at schema version 1.
	 */
	SportsDatabaseHelper databaseHelper = null;
	
	//account 正则表达式
	final boolean isValidPhone(String account) {
	      String regExp = "^1(3[0-3][0-9]|34[0-8]|3[5-9][0-9]|5[0-3][0-9]|5[5-9][0-9]|7[6-8][0-9]|8[0-9][0-9])[0-9]{7}$";
	      Pattern pattern= Pattern.compile(regExp);
	      Matcher matcher= pattern.matcher(account);
	      return matcher.find();
	}
	
	CheckBox agreementBox = null;
	
	/**
	 * Index into SERVICE_TYPES. It starts at 0, so the first type is shown until
	 * RegisterTypeClickListener changes the text view it was given.
	 */
	int certificationTypeIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		userStore = new LoginPrefs(this);
		accountInfo = new UserDataStore(this);
		
		databaseHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);
		
		getActionBar().hide();
		
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		//返回按钮
		Button	 backButton	= findViewById(R.id.register_btnBack);
		
		usernameInput = findViewById(R.id.register_edtUsername);
		passwordInput = findViewById(R.id.register_edtPassword);
		
		CheckBox showPasswordButton = findViewById(R.id.register_cbxPassword);
		
		//注册的按钮
		Button registerButton = findViewById(R.id.register_btnRegister);
		
		//注册方式如何进行选择
		TextView quickLoginView = findViewById(R.id.tv_register_login_quick);
		
		TextView certificationTypeView = findViewById(R.id.tv_register_certification_type);
		
		TextView agreementTextView = findViewById(R.id.tv_register_agreement);
		
		agreementBox = findViewById(R.id.cb_register_agreement);
		
		LinearLayout typeLayout = findViewById(R.id.linearlayout_register_certification_type);
		
		certificationTypeView.setText(CoachConstants.SERVICE_TYPES[certificationTypeIndex]);
		
		agreementTextView.setOnClickListener(new RegisterAgreementListener(this));
		
		typeLayout.setOnClickListener(new RegisterTypeClickListener(this, certificationTypeView));
		
		// The string resource carries HTML markup, which fromHtml renders as styled text.
		quickLoginView.setText(Html.fromHtml(getResources().getString(R.string.register_quick_login)));
		quickLoginView.setOnClickListener(new RegisterBackListener(this));
		
		//检测手机是否合法
		usernameInput.addTextChangedListener(new AccountTextWatcher(this));
		//add listener for button
		backButton.setOnClickListener(new RegisterBackClickListener(this));
		
		showPasswordButton.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		
		//修改为可见不可见
		showPasswordButton.setChecked(false);
		
		registerButton.setOnClickListener(new RegisterSubmitListener(this));
	}
}
