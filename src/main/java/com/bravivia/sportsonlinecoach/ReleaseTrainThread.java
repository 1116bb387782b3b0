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
	
	private void sendSuccessMessage() {
		Message localMessage = Message.obtain(owner.handler, 1);
		localMessage.sendToTarget();
	}

	private void sendToast(String msg) {
		Message localMessage = Message.obtain(owner.handler, 0);
		localMessage.obj = msg;
		localMessage.sendToTarget();
	}

	@Override
	public void run() {
		Map<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("account", this.owner.store.getAccount());
		localHashMap.put("contact_phone", this.owner.savedPhone);
		localHashMap.put("course_name", this.owner.savedCourseName);
		localHashMap.put("propaganda", this.owner.savedSlogan);
		int i = 0;
		// Non-empty specials are sent under their array index; i counts them
		for (int j = 0; j < this.owner.featureValues.length; j++) {
			if (!this.owner.featureValues[j].equals("")) {
				localHashMap.put(String.format(
						"course_special_%d", Integer.valueOf(j)),
						this.owner.featureValues[j]);
				++i;
			}
		}
		localHashMap.put("course_special_count",
				String.valueOf(i));
		localHashMap.put("course_price", this.owner.savedPrice);
		localHashMap.put("max_enroll_count", this.owner.savedSign);
		localHashMap.put("fit_crowd",
				String.valueOf(this.owner.selectedFitCrowd));
		localHashMap.put("course_type",
				String.valueOf(this.owner.selectedCourseType));
		localHashMap.put("course_count", this.owner.savedCount);
		localHashMap.put("start_date", this.owner.savedStartDate);
		localHashMap.put("end_date", this.owner.savedEndDate);
		localHashMap
				.put("course_planned", this.owner.savedPlan);
		localHashMap.put("city_id", this.owner.cityId);
		localHashMap.put("county_id", this.owner.countyId);
		localHashMap.put("detailed_address", this.owner.savedAddress);
		localHashMap.put("traffic_help", this.owner.savedGuide);
		localHashMap.put("course_synopsis", this.owner.savedIntro);
		localHashMap.put("special_note", this.owner.savedAddIntro);
		String str = HttpUtils
				.postForm(
						localHashMap,
						"utf-8",
						"http://www.coach.example/SportsOnline/Coach/ReleaseTrain.php");
		try {
			JSONObject localJSONObject = new JSONObject(str);
			String status = localJSONObject.getString("status");
			if (status.equals("0")) {
				HashMap<String, String> mapStr = new HashMap<String, String>();
				HashMap<String, Integer> mapInt = new HashMap<String, Integer>();
				mapStr.put("contact_phone",
						localJSONObject.getString("contact_phone"));
				mapStr.put("train_course_name",
						localJSONObject.getString("course_name"));
				mapStr.put("train_course_propaganda",
						localJSONObject.getString("propaganda"));
				mapStr.put("train_course_price",
						localJSONObject.getString("course_price"));
				mapInt.put("train_max_enroll_count",
						localJSONObject.getInt("max_enroll_count"));
				mapInt.put("train_fit_crowd",
						localJSONObject.getInt("fit_crowd"));
				mapInt.put("train_course_type",
						localJSONObject.getInt("course_type"));
				mapInt.put("train_course_count",
						localJSONObject.getInt("course_count"));
				mapStr.put("train_start_date",
						localJSONObject.getString("start_date"));
				mapStr.put("train_end_date", localJSONObject.getString("end_date"));
				mapStr.put("train_course_planned",
						localJSONObject.getString("course_planned"));
				mapInt.put("train_province_id",
						localJSONObject.getInt("province_id"));
				mapInt.put("train_city_id", localJSONObject.getInt("city_id"));
				mapInt.put("train_county_id",
						localJSONObject.getInt("county_id"));
				mapStr.put("venue_address",
						localJSONObject.getString("detailed_address"));
				mapStr.put("traffic_help",
						localJSONObject.getString("traffic_help"));
				mapStr.put("venue_synopsis",
						localJSONObject.getString("course_synopsis"));
				mapStr.put("train_special_note",
						localJSONObject.getString("special_note"));
				mapInt.put("train_auditing_status",
						localJSONObject.getInt("auditing_status"));
				mapStr.put("train_auditing_failed_msg",
						localJSONObject.getString("msg"));
				mapInt.put("train_course_train_id",
						localJSONObject.getInt("train_id"));
				JSONArray localJSONArray = localJSONObject
						.getJSONArray("course_special_list");
				int k = 0;
				while (k < localJSONArray.length()) {
					JSONObject localJSONObject2 = (JSONObject) localJSONArray
							.get(k);
					mapStr.put(String.format("train_course_special_%d", k),
							localJSONObject2.getString("course_special_list_data"));
					++k;
				}
				mapInt.put("train_course_special_count", localJSONArray.length());
				owner.store.saveAll(mapStr, mapInt);
				owner.prefs.clear();
				sendToast(localJSONObject.getString("msg"));
				sendSuccessMessage();
			} else {
				sendToast(localJSONObject.getString("msg"));
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			sendToast(owner.getString(R.string.intent_break));
		}
		owner.submitting = false;
	}
}
