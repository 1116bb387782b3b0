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

	private void sendToast(String msg) {
		Message message = Message.obtain(this.owner.handler, 1);
		message.obj = msg;
		message.sendToTarget();
	}

	@Override
	public void run() {
		Map<String, String> mapStr = new HashMap<String, String>();
		mapStr.put("account", this.owner.passwordManager.getUsername());
		mapStr.put("old_password", this.owner.passwordManager.getPassword());
		mapStr.put("new_password", this.owner.passwordEdit
				.getText().toString());
		mapStr.put("confirm_password",
				this.owner.passwordConfirmEdit.getText().toString());
		String response = HttpUtils
				.postForm(
						mapStr,
						"utf-8",
						"https://www.coach.example/SportsOnline/Coach/ChangePassword.php");
		try {
			JSONObject localJSONObject = new JSONObject(response);
			String status = localJSONObject
					.getString("status");
			if (status.equals("0")) {
				String newPassword = localJSONObject
						.getString("new_password");
				this.owner.passwordManager.savePassword(newPassword);
				sendToast(localJSONObject.getString("msg"));
			} else {
				sendToast(localJSONObject.getString("msg"));
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			sendToast(this.owner
					.getString(R.string.intent_break));
		}
		this.owner.counting = false;
	}
}
