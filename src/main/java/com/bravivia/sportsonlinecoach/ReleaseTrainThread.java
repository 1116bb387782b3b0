/*
 * Background worker that publishes a new training course. It builds a form from values saved on
 * the activity, including the chosen fit crowd, course type, city and county, and posts it. On a
 * status "0" reply it stores the course the server returns, clears the activity's prefs, then
 * sends a toast followed by a what-1 message that finishes the activity. Other statuses and JSON
 * parse failures only show a toast, and the submitting flag is reset afterwards.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReleaseTrainThread extends Thread {

	final ApplyTrainActivity owner;

	ReleaseTrainThread(ApplyTrainActivity activity) {
		this.owner = activity;
	}
	
	/**
	 * Code 1 makes the handler finish the activity; code 0 below carries toast text in obj.
	 */
	private void sendSuccessMessage() {
		Message message = Message.obtain(owner.handler, 1);
		message.sendToTarget();
	}

	private void sendToast(String msg) {
		Message message = Message.obtain(owner.handler, 0);
		message.obj = msg;
		message.sendToTarget();
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", this.owner.store.getAccount());
		params.put("contact_phone", this.owner.savedPhone);
		params.put("course_name", this.owner.savedCourseName);
		params.put("propaganda", this.owner.savedSlogan);
		int specialCount = 0;
		// Non-empty specials are sent under their array index; specialCount counts them
		for (int j = 0; j < this.owner.featureValues.length; j++) {
			if (!this.owner.featureValues[j].equals("")) {
				params.put(String.format(
						"course_special_%d", j),
						this.owner.featureValues[j]);
				++specialCount;
			}
		}
		// With featureValues {"a", "", "c"} the form carries course_special_0 and course_special_2
		// with a count of 2, so the count does not bound the indexes; every entry must be non-null
		// for the equals check above.
		params.put("course_special_count",
				String.valueOf(specialCount));
		params.put("course_price", this.owner.savedPrice);
		params.put("max_enroll_count", this.owner.savedSign);
		params.put("fit_crowd",
				String.valueOf(this.owner.selectedFitCrowd));
		params.put("course_type",
				String.valueOf(this.owner.selectedCourseType));
		params.put("course_count", this.owner.savedCount);
		params.put("start_date", this.owner.savedStartDate);
		params.put("end_date", this.owner.savedEndDate);
		params
				.put("course_planned", this.owner.savedPlan);
		// cityId and countyId are the ids that the area picker's confirm handler last wrote onto
		// the activity.
		params.put("city_id", this.owner.cityId);
		params.put("county_id", this.owner.countyId);
		params.put("detailed_address", this.owner.savedAddress);
		params.put("traffic_help", this.owner.savedGuide);
		params.put("course_synopsis", this.owner.savedIntro);
		params.put("special_note", this.owner.savedAddIntro);
		String result = HttpUtils
				.postForm(
						params,
						"utf-8",
						"http://www.coach.example/SportsOnline/Coach/ReleaseTrain.php");
		try {
			JSONObject json = new JSONObject(result);
			String status = json.getString("status");
			if (status.equals("0")) {
				// Reply fields are saved under the store's own key names, with strings and
				// integers in separate maps as saveAll expects; the server's msg is also kept as
				// train_auditing_failed_msg.
				HashMap<String, String> stringValues = new HashMap<String, String>();
				HashMap<String, Integer> intValues = new HashMap<String, Integer>();
				stringValues.put("contact_phone",
						json.getString("contact_phone"));
				stringValues.put("train_course_name",
						json.getString("course_name"));
				stringValues.put("train_course_propaganda",
						json.getString("propaganda"));
				stringValues.put("train_course_price",
						json.getString("course_price"));
				intValues.put("train_max_enroll_count",
						json.getInt("max_enroll_count"));
				intValues.put("train_fit_crowd",
						json.getInt("fit_crowd"));
				intValues.put("train_course_type",
						json.getInt("course_type"));
				intValues.put("train_course_count",
						json.getInt("course_count"));
				stringValues.put("train_start_date",
						json.getString("start_date"));
				stringValues.put("train_end_date", json.getString("end_date"));
				stringValues.put("train_course_planned",
						json.getString("course_planned"));
				intValues.put("train_province_id",
						json.getInt("province_id"));
				intValues.put("train_city_id", json.getInt("city_id"));
				intValues.put("train_county_id",
						json.getInt("county_id"));
				stringValues.put("venue_address",
						json.getString("detailed_address"));
				stringValues.put("traffic_help",
						json.getString("traffic_help"));
				stringValues.put("venue_synopsis",
						json.getString("course_synopsis"));
				stringValues.put("train_special_note",
						json.getString("special_note"));
				intValues.put("train_auditing_status",
						json.getInt("auditing_status"));
				stringValues.put("train_auditing_failed_msg",
						json.getString("msg"));
				intValues.put("train_course_train_id",
						json.getInt("train_id"));
				JSONArray specialList = json
						.getJSONArray("course_special_list");
				// Unlike the request, the reply's specials are saved without gaps: position k
				// becomes train_course_special_k, and the list length becomes the count.
				int k = 0;
				while (k < specialList.length()) {
					JSONObject special = (JSONObject) specialList
							.get(k);
					stringValues.put(String.format("train_course_special_%d", k),
							special.getString("course_special_list_data"));
					++k;
				}
				intValues.put("train_course_special_count", specialList.length());
				owner.store.saveAll(stringValues, intValues);
				// prefs is cleared only after the store is written, which also drops the city and
				// county ids the area picker saved there.
				owner.prefs.clear();
				sendToast(json.getString("msg"));
				sendSuccessMessage();
			} else {
				sendToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sendToast(owner.getString(R.string.intent_break));
		}
		// Reached after success, after a failure status and after a JSON error, so the activity
		// can accept another submit.
		owner.submitting = false;
	}
}
