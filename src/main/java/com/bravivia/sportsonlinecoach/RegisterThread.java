/*
 * Registers a new account on a background thread, then logs it in. run() posts the account, the
 * password and the chosen certification type index, and parses the JSON reply. On a "0" status it
 * saves the credentials echoed by the server, toasts the msg and starts RegisterLoginThread. Any
 * other status, or a JSON parse failure, only shows a message through the activity's handler.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterThread extends Thread
{
	final RegisterActivity activity;

	RegisterThread(RegisterActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Posts what = 1 so ToastHandler shows the text on the UI thread.
	 */
	private void sendMessage(String text)
	{
		Message message = Message.obtain(this.activity.handler, 1);
		message.obj = text;
		message.sendToTarget();
	}

	public void run()
	{
		HashMap params = new HashMap();
		String account = this.activity.usernameInput.getText().toString();
		String password = this.activity.passwordInput.getText().toString();
		params.put("account", account);
		params.put("password", password);
		// The index selected on the registration screen is sent as the authentication_type form
		// field.
		String typeText = String.valueOf(this.activity.certificationTypeIndex);
		params.put("authentication_type", typeText);
		String response = HttpUtils.postForm(params, "utf-8", "https://www.service.example/api/Register.php");
		try
		{
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equals("0"))
			{
				// Saves the account and password as returned in the reply rather than the values
				// typed in.
				String savedAccount = json.getString("account");
				String savedPassword = json.getString("password");
				this.activity.userStore.saveCredentials(savedAccount, savedPassword);
				String msg = json.getString("msg");
				// The registration toast is queued before the login thread starts, so it appears
				// ahead of any login message.
				sendMessage(msg);
				// log in right after a successful registration
				new RegisterLoginThread(this.activity).start();
			}
			else
			{
				String msg = json.getString("msg");
				// Failure leaves the screen open with the server's reason.
				sendMessage(msg);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			String errorText = this.activity.getString(R.string.intent_break);
			// A malformed reply shows the intent_break string instead of server text.
			sendMessage(errorText);
		}
	}
}
