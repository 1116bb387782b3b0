/*
 * Builds the gym certification request on a worker thread. Venue details come from the draft
 * prefs, identity fields come from the EditTexts of the tab chosen by certificationType, and the
 * picture at picturePath is attached when it exists. A JSON status of "0" writes the returned
 * profile into a new UserDataStore with authentication_type 2, clears the draft prefs and restarts
 * at HallFragmentActivity. Server errors and unreadable replies post a message to messageHandler
 * with what 1; these branches and success reset pendingCommit, which releases the guard in
 * GymCertificationClickListener.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.HttpUtils;
import com.bravivia.sportsonlinecoach.util.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits the gym certification data to the server in a background thread.
 * Uploads the business license or ID card picture along with all venue information.
 */
class GymSubmitThread extends Thread {

	private final NextGymCertificationActivity activity;

	GymSubmitThread(NextGymCertificationActivity activity) {
		this.activity = activity;
	}

	private void postToHandler(String message) {
		Message msg = Message.obtain(activity.messageHandler, 1);
		msg.obj = message;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		// Created for this run; it supplies the account and later receives the saved profile.
		UserDataStore profileSession = new UserDataStore(activity);
		Map<String, String> fields = new HashMap<>();
		fields.put("account", profileSession.getAccount());
		fields.put("contacts", activity.prefs.getString("contacts"));
		fields.put("contact_phone", activity.prefs.getString("contact_phone"));
		fields.put("venue_name", activity.prefs.getString("venue_name"));
		fields.put("venue_address", activity.prefs.getString("venue_address"));
		fields.put("traffic_help", activity.prefs.getString("traffic_help"));
		// Choices stored as ints in prefs are sent as decimal strings.
		fields.put("province", String.valueOf(activity.prefs.getInt("province")));
		fields.put("city", String.valueOf(activity.prefs.getInt("city")));
		fields.put("county", String.valueOf(activity.prefs.getInt("county")));
		fields.put("business_type", String.valueOf(activity.prefs.getInt("business_type")));
		fields.put("business_time", activity.prefs.getString("business_time"));
		fields.put("free_wifi", String.valueOf(activity.prefs.getInt("free_wifi")));
		fields.put("free_parking", String.valueOf(activity.prefs.getInt("free_parking")));
		fields.put("free_bath", String.valueOf(activity.prefs.getInt("free_bath")));
		fields.put("venue_synopsis", activity.prefs.getString("venue_synopsis"));
		// With type 0, nick_name and id_number carry the license name and number plus the validity
		// period; with type 1 they carry the ID-card name and number. Any other type sends neither
		// set.
		fields.put("authentication_method", String.valueOf(activity.certificationType));
		if (activity.certificationType == 0) {
			fields.put("nick_name", activity.licenseName.getText().toString());
			fields.put("id_number", activity.licenseNumber.getText().toString());
			fields.put("business_validity_period", activity.licenseValidity.getText().toString());
		} else if (activity.certificationType == 1) {
			fields.put("nick_name", activity.idCardName.getText().toString());
			fields.put("id_number", activity.idCardNumber.getText().toString());
		}

		// Checked again here although the click listener checked before starting; a missing file
		// just means no file part.
		ArrayList<UploadFile> uploadFiles = new ArrayList<>();
		File pictureFile = new File(activity.picturePath);
		if (pictureFile != null && pictureFile.exists()) {
			uploadFiles.add(new UploadFile(pictureFile.getName(), pictureFile));
		}

		String response = HttpUtils.postMultipart(fields, uploadFiles, "utf-8", "https://www.coachservice.example/SportsOnline/Coach/VenueAuthentication.php");
		try {
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equals("0")) {
				HashMap<String, String> textFields = new HashMap<>();
				HashMap<String, Integer> numberFields = new HashMap<>();
				textFields.put("account", json.getString("account"));
				// Fixed at 2 for venues, beside the 0 and 1 that CoachCertificationTask stores
				// from its own type.
				numberFields.put("authentication_type", 2);
				numberFields.put("authentication_status", json.getInt("authentication_status"));
				textFields.put("contacts", json.getString("contacts"));
				textFields.put("contact_phone", json.getString("contact_phone"));
				textFields.put("venue_name", json.getString("venue_name"));
				textFields.put("venue_address", json.getString("venue_address"));
				textFields.put("traffic_help", json.getString("traffic_help"));
				numberFields.put("province", json.getInt("province"));
				numberFields.put("city", json.getInt("city"));
				numberFields.put("county", json.getInt("county"));
				numberFields.put("business_type", json.getInt("business_type"));
				textFields.put("business_time", json.getString("business_time"));
				numberFields.put("free_wifi", json.getInt("free_wifi"));
				numberFields.put("free_parking", json.getInt("free_parking"));
				numberFields.put("free_bath", json.getInt("free_bath"));
				textFields.put("venue_synopsis", json.getString("venue_synopsis"));
				// The method in the reply decides whether business_validity_period is read, so a
				// type-1 reply without that key still succeeds.
				int certMethod = json.getInt("authentication_method");
				numberFields.put("authentication_method", certMethod);
				textFields.put("nick_name", json.getString("nick_name"));
				textFields.put("id_number", json.getString("id_number"));
				textFields.put("id_picture_url", json.getString("id_picture_url"));
				if (certMethod == 0) {
					textFields.put("business_validity_period", json.getString("business_validity_period"));
				}
				// Every key is read before this call, so a missing one reaches the catch with
				// nothing saved.
				profileSession.saveAll(textFields, numberFields);
				activity.prefs.clear();
				postToHandler(json.getString("msg"));
				activity.pendingCommit = false;
				Intent intent = new Intent(activity, HallFragmentActivity.class);
				// CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to the
				// certification screens.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(intent);
			} else {
				postToHandler(json.getString("msg"));
				activity.pendingCommit = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			postToHandler(activity.getString(R.string.intent_break));
			activity.pendingCommit = false;
		}
	}
}
