/*
 * Background worker that posts the account, the stored old password and the typed new and
 * confirmation passwords as a form, then parses the JSON reply. On status "0" it saves the
 * returned new password. It reports the server's msg, or the intent_break string when parsing
 * fails, as a toast through the activity handler. After the reply is handled it clears the
 * activity's submitting flag so that another submit can start.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordThread extends Thread {

	final ChangePasswordActivity owner;

	ChangePasswordThread(ChangePasswordActivity activity) {
		this.owner = activity;
	}

	/**
	 * Code 1 is the only code the change-password handler acts on.
	 */
	private void sendToast(String msg) {
		Message message = Message.obtain(this.owner.handler, 1);
		message.obj = msg;
		message.sendToTarget();
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", this.owner.passwordManager.getUsername());
		params.put("old_password", this.owner.passwordManager.getPassword());
		params.put("new_password", this.owner.passwordEdit
				.getText().toString());
		params.put("confirm_password",
				this.owner.passwordConfirmEdit.getText().toString());
		String response = HttpUtils
				.postForm(
						params,
						"utf-8",
						"https://www.coach.example/SportsOnline/Coach/ChangePassword.php");
		try {
			JSONObject json = new JSONObject(response);
			String status = json
					.getString("status");
			if (status.equals("0")) {
				String newPassword = json
						.getString("new_password");
				this.owner.passwordManager.savePassword(newPassword);
				sendToast(json.getString("msg"));
			} else {
				sendToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sendToast(this.owner
					.getString(R.string.intent_break));
		}
		this.owner.submitting = false;
	}
}
