/*
 * Login screen that prefills the saved user name and password from LoginPrefs and focuses the
 * field still to be filled. The text watcher and the register and login listeners each receive
 * this activity, and isValidPhone checks phone-number input.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.bravivia.sportsonlinecoach.preferences.LoginPrefs;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends Activity {

	EditText userNameEdit;
	EditText passwordEdit;

	LoginToastHandler toastHandler = new LoginToastHandler(this);

	LoginPrefs accountStore = null;
	UserDataStore sessionStore = null;
	SportsDatabaseHelper databaseHelper = null;

	/**
	 * The pattern is anchored by ^ and $, so find only succeeds on a whole match: a 1, then three
	 * digits from the listed groups, then seven digits, eleven in all, e.g. "13012345678". The
	 * pattern is compiled again on every call.
	 */
	final boolean isValidPhone(String phoneStr) {

		Pattern regex = Pattern
				.compile("^1(3[0-3][0-9]|34[0-8]|3[5-9][0-9]|5[0-3][0-9]|5[5-9][0-9]|7[6-8][0-9]|8[0-9][0-9])[0-9]{7}$");
		Matcher m = regex.matcher(phoneStr);
		return m.find();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		accountStore = new LoginPrefs(this);
		sessionStore = new UserDataStore(this);
		databaseHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);
		getActionBar().hide();
		userNameEdit = findViewById(R.id.login_edtUserName);
		userNameEdit.addTextChangedListener(new UserNameWatcher(this));
		passwordEdit = findViewById(R.id.login_edtPassword);

		Button registerButton = findViewById(R.id.login_btnRegister);
		registerButton.setOnClickListener(new RegisterClickListener(this));

		Button loginButton = findViewById(R.id.login_btnLogin);
		loginButton.setOnClickListener(new LoginClickListener(this));

		String userName = accountStore.getUsername();
		String password = accountStore.getPassword();
		userNameEdit.setText(userName);
		passwordEdit.setText(password);

		// A saved name sends focus to the password field, with the cursor after any saved
		// password; with no saved name, the name field gets focus.
		if (!userName.isEmpty()) {
			if (!password.isEmpty()) {
				passwordEdit.setSelection(password.length());
				passwordEdit.requestFocus();
			} else {
				passwordEdit.requestFocus();
			}
		} else {
			userNameEdit.requestFocus();
		}
	}

}
