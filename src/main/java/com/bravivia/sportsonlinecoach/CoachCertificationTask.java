/*
 * Runs on a worker thread to collect the coach certification form and submit it as a multipart
 * request. Values come from the activity's views and selections and from the draft values in
 * activity.preferences, and the ID picture is attached when its file exists. The session's
 * authentication type picks one of two endpoints. A JSON status of "0" copies the returned profile
 * into profileSession, clears the draft preferences and starts HallFragmentActivity as a new
 * cleared task. The unsupported-type, server-error and parse-failure branches, like success, post
 * a message through certificationHandler with what 1 and reset activity.pendingCommit.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;
import com.bravivia.sportsonlinecoach.util.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits the coach certification data and ID picture to the server in a background thread.
 * Routes to the coach or sparring endpoint based on the selected authentication type.
 */
class CoachCertificationTask extends Thread {

	/**
	 * Source of every submitted value, and the target of the handler messages and the
	 * pendingCommit reset.
	 */
	private final NextCoachCertificationActivity activity;

	CoachCertificationTask(NextCoachCertificationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Takes a what=1 Message from the activity's certificationHandler and sends it, so the text is
	 * handled on that handler's looper thread rather than on this worker.
	 */
	private void postToHandler(String message) {
		Message msg = Message.obtain(activity.certificationHandler, 1);
		msg.obj = message;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		// Keys are the form field names the server reads, and every value is a String, so numeric
		// selections go through String.valueOf.
		Map<String, String> fields = new HashMap<>();
		fields.put("account", activity.profileSession.getAccount());
		fields.put("nick_name", activity.nameEdit.getText().toString());
		fields.put("sex", String.valueOf(activity.selectedSex));
		fields.put("birthday", activity.birthText.getText().toString());
		fields.put("height", activity.heightText.getText().toString());
		fields.put("weight", activity.weightText.getText().toString());
		fields.put("province", String.valueOf(activity.selectedProvince));
		fields.put("city", String.valueOf(activity.selectedCity));
		fields.put("teaching_project", String.valueOf(activity.selectedTeachingProject));
		fields.put("id_number", activity.idNumberEdit.getText().toString());
		fields.put("signature", activity.preferences.getString("signature"));
		fields.put("education", String.valueOf(activity.preferences.getInt("education")));
		fields.put("school", activity.preferences.getString("school"));
		fields.put("major", activity.preferences.getString("major"));
		// A negative stored value is sent as 0: -1 becomes "0", while 5 stays "5".
		int teachAge = activity.preferences.getInt("teach_age");
		fields.put("teach_age", String.valueOf(teachAge < 0 ? 0 : teachAge));

		// A null list counts as zero entries. Entry i becomes experience_date_i and
		// experience_content_i, and experience_count tells the server how many indexed pairs to
		// read. For example, two entries give keys _0 and _1 and a count of "2".
		ArrayList<HashMap<String, String>> experienceList = activity.preferences.getExperiences();
		int experienceCount = experienceList != null ? experienceList.size() : 0;
		for (int i = 0; i < experienceCount; i++) {
			HashMap<String, String> experience = experienceList.get(i);
			fields.put(String.format("experience_date_%d", i), experience.get("experience_date"));
			fields.put(String.format("experience_content_%d", i), experience.get("experience_content"));
		}
		fields.put("experience_count", String.valueOf(experienceCount));

		// The picture is optional here: when the file is missing, the request is sent with no file
		// part.
		ArrayList<UploadFile> uploadFiles = new ArrayList<>();
		File pictureFile = new File(activity.idPicturePath);
		if (pictureFile != null && pictureFile.exists()) {
			uploadFiles.add(new UploadFile(pictureFile.getName(), pictureFile));
		}

		// Type 0 posts to the coach endpoint and type 1 to the sparring endpoint. Any other value
		// stops before any network call and asks the user to choose a type.
		final int certType = activity.profileSession.getAuthenticationType();
		String response;
		if (certType == 0) {
			response = HttpUtils.postMultipart(fields, uploadFiles, "utf-8", "https://www.coachservice.example/SportsOnline/Coach/CoachAuthentication.php");
		} else if (certType == 1) {
			response = HttpUtils.postMultipart(fields, uploadFiles, "utf-8", "https://www.coachservice.example/SportsOnline/Coach/SparringAuthentication.php");
		} else {
			postToHandler(activity.getString(R.string.activity_certification_choose_authentication_type));
			activity.pendingCommit = false;
			return;
		}

		try {
			// Only the string "0" counts as success; any other status shows the server's msg as it
			// is.
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			if (status.equals("0")) {
				HashMap<String, String> textFields = new HashMap<>();
				HashMap<String, Integer> numberFields = new HashMap<>();
				textFields.put("account", json.getString("account"));
				// authentication_type is taken from the local certType, not from the reply; every
				// other saved value comes from the server's response.
				numberFields.put("authentication_type", certType);
				numberFields.put("authentication_status", json.getInt("authentication_status"));
				textFields.put("nick_name", json.getString("nick_name"));
				numberFields.put("sex", json.getInt("sex"));
				textFields.put("birthday", json.getString("birthday"));
				textFields.put("height", json.getString("height"));
				textFields.put("weight", json.getString("weight"));
				numberFields.put("province", json.getInt("province"));
				numberFields.put("city", json.getInt("city"));
				numberFields.put("teaching_project", json.getInt("teaching_project"));
				textFields.put("id_number", json.getString("id_number"));
				textFields.put("id_picture_url", json.getString("id_picture_url"));
				textFields.put("signature", json.getString("signature"));
				numberFields.put("education", json.getInt("education"));
				textFields.put("school", json.getString("school"));
				textFields.put("major", json.getString("major"));
				numberFields.put("teach_age", json.getInt("teach_age"));
				// The reply names experience keys experience_list_date and
				// experience_list_content. They are stored under the same indexed names that were
				// sent, with the count taken from the array length.
				JSONArray experienceArray = json.getJSONArray("experience_list");
				numberFields.put("experience_count", experienceArray.length());
				for (int i = 0; i < experienceArray.length(); i++) {
					JSONObject expItem = (JSONObject) experienceArray.get(i);
					textFields.put(String.format("experience_date_%d", i), expItem.getString("experience_list_date"));
					textFields.put(String.format("experience_content_%d", i), expItem.getString("experience_list_content"));
				}
				// Every key is read before this call, so a missing key jumps to the catch and
				// nothing is saved; the draft is cleared only after the session holds the new
				// profile.
				activity.profileSession.saveAll(textFields, numberFields);
				activity.preferences.clear();
				postToHandler(json.getString("msg"));
				activity.pendingCommit = false;
				Intent intent = new Intent(activity, HallFragmentActivity.class);
				// CLEAR_TASK together with NEW_TASK drops the existing back stack, so Back from
				// the hall cannot return to the certification screens.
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
