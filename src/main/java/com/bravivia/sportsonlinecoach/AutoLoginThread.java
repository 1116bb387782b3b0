/*
 * Performs a silent login on a background thread using the credentials kept in the activity's
 * account store, then routes the app by the server's JSON reply. A successful reply is unpacked
 * into two flat maps, one for strings and one for integers, and handed to the session store in one
 * call. List items are spread into numbered keys plus a count. The venue type also writes its
 * service-sync version and service rows to the database. Every outcome calls resetLoadFlags and
 * starts an activity: the hall as the root of a new task on success, or the login screen
 * otherwise.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;

import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Java Thread can be started only once, so each login attempt needs a new instance; the blocking
 * network call in run stays off the thread that starts it.
 */
class AutoLoginThread extends Thread {

	/**
	 * Shared host activity. The thread reads its account store and database helper, writes its
	 * session store, and uses it to start the next activity.
	 */
	final MainActivity activity;

	AutoLoginThread(MainActivity activity) {
		this.activity = activity;
	}

	// Logs in with the stored credentials, caches the returned profile and opens the hall;
	// on any failure the login screen is shown instead.
	@Override
	public void run() {
		// Form fields for the login POST. venue_service_version is the version the database holds
		// for the stored account, sent along with the credentials.
		final Map<String, String> params = new HashMap<String, String>();
		final String account = activity.accountStore.getUsername();
		final String password = activity.accountStore.getPassword();
		params.put("account", account);
		params.put("password", password);
		params.put("venue_service_version",
				String.valueOf(activity.databaseHelper.getVenueServiceSyncVersion(account)));
		// Blocks until the server answers. A reply that is not a JSON object makes the constructor
		// below throw JSONException, which leads to the login screen.
		final String result = HttpUtils.postForm(params, "utf-8",
				"https://www.coach-login.example/SportsOnline/Coach/Login.php");
		try {
			final JSONObject json = new JSONObject(result);
			// Only status "0" goes on. Any other status, an authentication_type other than 0, 1 or
			// 2, or an authentication_status of 0 skips every branch and reaches the login
			// fallback at the end.
			if (json.getString("status").equals("0")) {
				// Types 0 and 1 store the same coach profile fields and differ only in the
				// training-course block that type 0 also reads.
				int authentication_type = json.getInt("authentication_type");
				if (authentication_type == 0) {
					int authentication_status = json.getInt("authentication_status");
					if (authentication_status != 0) {
						// Every field is collected before anything is saved, so a missing or
						// mistyped key throws JSONException here and nothing reaches the session
						// store.
						final Map<String, String> map_s = new HashMap<String, String>();
						final Map<String, Integer> map_i = new HashMap<String, Integer>();
						map_i.put("account_id", json.getInt("account_id"));
						map_s.put("account", json.getString("account"));
						map_i.put("authentication_type", authentication_type);
						map_i.put("authentication_status", authentication_status);
						map_s.put("nick_name", json.getString("nick_name"));
						map_i.put("sex", json.getInt("sex"));
						map_s.put("head_pic_url", json.getString("head_pic_url"));
						map_s.put("birthday", json.getString("birthday"));
						map_s.put("height", json.getString("height"));
						map_s.put("weight", json.getString("weight"));
						map_i.put("province", json.getInt("province"));
						map_i.put("city", json.getInt("city"));
						map_i.put("teaching_project", json.getInt("teaching_project"));
						map_i.put("teach_age", json.getInt("teach_age"));
						map_s.put("id_number", json.getString("id_number"));
						map_s.put("id_picture_url", json.getString("id_picture_url"));
						map_s.put("signature", json.getString("signature"));
						map_i.put("education", json.getInt("education"));
						map_s.put("school", json.getString("school"));
						map_s.put("major", json.getString("major"));
						map_i.put("pick_order_status", json.getInt("pick_order_status"));
						map_s.put("price_1v1", json.getString("price_1v1"));
						map_s.put("price_1v2", json.getString("price_1v2"));
						map_s.put("change_price_date", json.getString("change_price_date"));
						map_i.put("enter_venue_status", json.getInt("enter_venue_status"));
						map_i.put("field_cost_status", json.getInt("field_cost_status"));
						map_i.put("door_service_status", json.getInt("door_service_status"));
						map_i.put("door_service_area_low", json.getInt("door_service_area_low"));
						map_i.put("door_service_area_high", json.getInt("door_service_area_high"));
						map_i.put("course_sunday", json.getInt("course_sunday"));
						map_i.put("course_monday", json.getInt("course_monday"));
						map_i.put("course_tuesday", json.getInt("course_tuesday"));
						map_i.put("course_wednesday", json.getInt("course_wednesday"));
						map_i.put("course_thursday", json.getInt("course_thursday"));
						map_i.put("course_friday", json.getInt("course_friday"));
						map_i.put("course_saturday", json.getInt("course_saturday"));
						// Each list is flattened into numbered keys plus a count. Two entries give
						// experience_count 2 and the keys experience_date_0, experience_content_0,
						// experience_date_1 and experience_content_1. Readers use the count to
						// know how many numbered keys to read.
						final JSONArray experience_list = json.getJSONArray("experience_list");
						map_i.put("experience_count", experience_list.length());
						for (int i = 0; i < experience_list.length(); i++) {
							// The cast assumes each element is an object. Any other element raises
							// ClassCastException, which the JSONException catch below does not
							// handle.
							JSONObject obj = (JSONObject) experience_list.get(i);
							map_s.put(String.format("experience_date_%d", i),
									obj.getString("experience_list_date"));
							map_s.put(String.format("experience_content_%d", i),
									obj.getString("experience_list_content"));
						}
						final JSONArray enter_venue_list = json.getJSONArray("enter_venue_list");
						map_i.put("enter_venue_count", enter_venue_list.length());
						for (int i = 0; i < enter_venue_list.length(); i++) {
							JSONObject obj = (JSONObject) enter_venue_list.get(i);
							map_s.put(String.format("enter_venue_name_%d", i),
									obj.getString("enter_venue_list_name"));
							// The county bit id goes into the integer map while name and address
							// go into the string map, so one venue's values are split across both
							// maps under the same index.
							map_i.put(String.format("enter_venue_county_bit_id_%d", i),
									obj.getInt("enter_venue_list_county_bit_id"));
							map_s.put(String.format("enter_venue_address_%d", i),
									obj.getString("enter_venue_list_address"));
						}
						// train_auditing_status is stored either way, but the training-course
						// fields are read only when it is nonzero. Several are renamed on the way,
						// such as course_name to train_course_name and train_detailed_address to
						// venue_address.
						final int train_auditing_status = json.getInt("train_auditing_status");
						if (train_auditing_status != 0) {
							map_i.put("train_course_train_id", json.getInt("train_id"));
							map_s.put("contact_phone", json.getString("contact_phone"));
							map_s.put("train_course_name", json.getString("course_name"));
							map_s.put("train_course_propaganda", json.getString("course_propaganda"));
							final JSONArray course_special_list = json.getJSONArray("course_special_list");
							map_i.put("train_course_special_count", course_special_list.length());
							for (int i = 0; i < course_special_list.length(); i++) {
								JSONObject obj = (JSONObject) course_special_list.get(i);
								map_s.put(String.format("train_course_special_%d", i),
										obj.getString("course_special_list_data"));
							}
							map_s.put("train_course_price", json.getString("course_price"));
							map_i.put("train_max_enroll_count",
									json.getInt("max_train_enroll_count"));
							map_i.put("train_fit_crowd", json.getInt("train_fit_crowd"));
							map_i.put("train_course_type", json.getInt("course_type"));
							map_i.put("train_course_count", json.getInt("course_count"));
							map_s.put("train_start_date", json.getString("train_start_date"));
							map_s.put("train_end_date", json.getString("train_end_date"));
							map_s.put("train_course_planned", json.getString("course_planned"));
							map_i.put("train_province_id", json.getInt("train_province_id"));
							map_i.put("train_city_id", json.getInt("train_city_id"));
							map_i.put("train_county_id", json.getInt("train_county_id"));
							map_s.put("venue_address", json.getString("train_detailed_address"));
							map_s.put("traffic_help", json.getString("traffic_help"));
							map_s.put("venue_synopsis", json.getString("course_synopsis"));
							map_s.put("train_special_note", json.getString("course_special_note"));
							map_i.put("train_auditing_status", train_auditing_status);
							map_s.put("train_auditing_failed_msg",
									json.getString("train_auditing_failed_msg"));
						} else
							map_i.put("train_auditing_status", train_auditing_status);
						final JSONArray photo_list = json.getJSONArray("photo_list");
						map_i.put("album_photo_count", photo_list.length());
						for (int i = 0; i < photo_list.length(); i++) {
							JSONObject obj = (JSONObject) photo_list.get(i);
							map_s.put(String.format("album_photo_url_%d", i),
									obj.getString("photo_list_url"));
						}
						activity.sessionStore.saveAll(map_s, map_i);
						activity.resetLoadFlags();
						final Intent intent = new Intent(activity, HallFragmentActivity.class);
						// NEW_TASK with CLEAR_TASK makes the hall the root of a fresh task and
						// removes this activity's task, so no finish() call is needed on this
						// path.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
						// Returning skips the login fallback at the end of run.
						return;
					}
				} else if (authentication_type == 1) {
					// Type 1 stores the same profile, list and album keys as type 0 but reads no
					// training-course fields, so this branch does not write train_auditing_status.
					final int authentication_status = json.getInt("authentication_status");
					if (authentication_status != 0) {
						final Map<String, String> map_s = new HashMap<String, String>();
						final Map<String, Integer> map_i = new HashMap<String, Integer>();
						map_i.put("account_id", json.getInt("account_id"));
						map_s.put("account", json.getString("account"));
						map_i.put("authentication_type", authentication_type);
						map_i.put("authentication_status", authentication_status);
						map_s.put("nick_name", json.getString("nick_name"));
						map_i.put("sex", json.getInt("sex"));
						map_s.put("head_pic_url", json.getString("head_pic_url"));
						map_s.put("birthday", json.getString("birthday"));
						map_s.put("height", json.getString("height"));
						map_s.put("weight", json.getString("weight"));
						map_i.put("province", json.getInt("province"));
						map_i.put("city", json.getInt("city"));
						map_i.put("teaching_project", json.getInt("teaching_project"));
						map_i.put("teach_age", json.getInt("teach_age"));
						map_s.put("id_number", json.getString("id_number"));
						map_s.put("id_picture_url", json.getString("id_picture_url"));
						map_s.put("signature", json.getString("signature"));
						map_i.put("education", json.getInt("education"));
						map_s.put("school", json.getString("school"));
						map_s.put("major", json.getString("major"));
						map_i.put("pick_order_status", json.getInt("pick_order_status"));
						map_s.put("price_1v1", json.getString("price_1v1"));
						map_s.put("price_1v2", json.getString("price_1v2"));
						map_s.put("change_price_date", json.getString("change_price_date"));
						map_i.put("enter_venue_status", json.getInt("enter_venue_status"));
						map_i.put("field_cost_status", json.getInt("field_cost_status"));
						map_i.put("door_service_status", json.getInt("door_service_status"));
						map_i.put("door_service_area_low", json.getInt("door_service_area_low"));
						map_i.put("door_service_area_high", json.getInt("door_service_area_high"));
						map_i.put("course_sunday", json.getInt("course_sunday"));
						map_i.put("course_monday", json.getInt("course_monday"));
						map_i.put("course_tuesday", json.getInt("course_tuesday"));
						map_i.put("course_wednesday", json.getInt("course_wednesday"));
						map_i.put("course_thursday", json.getInt("course_thursday"));
						map_i.put("course_friday", json.getInt("course_friday"));
						map_i.put("course_saturday", json.getInt("course_saturday"));
						final JSONArray experience_list = json.getJSONArray("experience_list");
						map_i.put("experience_count", experience_list.length());
						for (int i = 0; i < experience_list.length(); i++) {
							JSONObject obj = (JSONObject) experience_list.get(i);
							map_s.put(String.format("experience_date_%d", i),
									obj.getString("experience_list_date"));
							map_s.put(String.format("experience_content_%d", i),
									obj.getString("experience_list_content"));
						}
						final JSONArray enter_venue_list = json.getJSONArray("enter_venue_list");
						map_i.put("enter_venue_count", enter_venue_list.length());
						for (int i = 0; i < enter_venue_list.length(); i++) {
							JSONObject obj = (JSONObject) enter_venue_list.get(i);
							map_s.put(String.format("enter_venue_name_%d", i),
									obj.getString("enter_venue_list_name"));
							map_i.put(String.format("enter_venue_county_bit_id_%d", i),
									obj.getInt("enter_venue_list_county_bit_id"));
							map_s.put(String.format("enter_venue_address_%d", i),
									obj.getString("enter_venue_list_address"));
						}
						final JSONArray photo_list = json.getJSONArray("photo_list");
						map_i.put("album_photo_count", photo_list.length());
						for (int i = 0; i < photo_list.length(); i++) {
							JSONObject obj = (JSONObject) photo_list.get(i);
							map_s.put(String.format("album_photo_url_%d", i),
									obj.getString("photo_list_url"));
						}
						activity.sessionStore.saveAll(map_s, map_i);
						activity.resetLoadFlags();
						final Intent intent = new Intent(activity, HallFragmentActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
						return;
					}
				} else if (authentication_type == 2) {
					final int authentication_status = json.getInt("authentication_status");
					if (authentication_status != 0) {
						final Map<String, String> map_s = new HashMap<String, String>();
						final Map<String, Integer> map_i = new HashMap<String, Integer>();
						// The account from the reply, not the stored one, is used for the session
						// and for both database writes in this branch.
						final String responseAccount = json.getString("account");
						map_i.put("account_id", json.getInt("account_id"));
						map_s.put("account", responseAccount);
						map_i.put("authentication_type", authentication_type);
						map_i.put("authentication_status", authentication_status);
						map_s.put("contacts", json.getString("contacts"));
						map_s.put("contact_phone", json.getString("contact_phone"));
						map_s.put("venue_name", json.getString("venue_name"));
						map_s.put("venue_address", json.getString("venue_address"));
						map_s.put("traffic_help", json.getString("traffic_help"));
						map_i.put("province", json.getInt("province"));
						map_i.put("city", json.getInt("city"));
						map_i.put("county", json.getInt("county"));
						map_i.put("business_type", json.getInt("business_type"));
						map_s.put("business_time", json.getString("business_time"));
						map_i.put("free_wifi", json.getInt("free_wifi"));
						map_i.put("free_parking", json.getInt("free_parking"));
						map_i.put("free_bath", json.getInt("free_bath"));
						map_s.put("venue_synopsis", json.getString("venue_synopsis"));
						// Only method 0 reads and stores business_validity_period. Other methods
						// do not write that key.
						final int authentication_method = json.getInt("authentication_method");
						map_i.put("authentication_method", authentication_method);
						map_s.put("nick_name", json.getString("nick_name"));
						map_s.put("id_number", json.getString("id_number"));
						map_s.put("id_picture_url", json.getString("id_picture_url"));
						map_i.put("pick_order_status", json.getInt("pick_order_status"));
						if (authentication_method == 0)
							map_s.put("business_validity_period", json.getString("business_validity_period"));
						final JSONArray photo_list = json.getJSONArray("photo_list");
						map_i.put("album_photo_count", photo_list.length());
						for (int i = 0; i < photo_list.length(); i++) {
							JSONObject obj = (JSONObject) photo_list.get(i);
							map_s.put(String.format("album_photo_url_%d", i),
									obj.getString("photo_list_url"));
						}
						// Unlike types 0 and 1, this branch saves the session before it reads the
						// sync version and service list. A JSONException from those later reads
						// leaves the saved session in place while the login screen still opens.
						activity.sessionStore.saveAll(map_s, map_i);
						// The new version is stored under the reply's account.
						// getVenueServiceSyncVersion reads it back and sends it on the next login
						// when that account matches the stored username.
						activity.databaseHelper.saveAccountSyncVersion(responseAccount, json.getInt("venue_service_version"));
						final JSONArray service_list = json.getJSONArray("service_list");
						// An empty service list skips saveVenueServices, so the service rows
						// already in the database stay as they are while the new version above is
						// still recorded.
						if (service_list.length() > 0) {
							ArrayList<HashMap<String, String>> services = new ArrayList<HashMap<String, String>>();
							for (int i = 0; i < service_list.length(); i++) {
								JSONObject obj = (JSONObject) service_list.get(i);
								final HashMap<String, String> s = new HashMap<String, String>();
								s.put("_id", obj.getString("service_list_id"));
								s.put("service_name", obj.getString("service_list_name"));
								// Service values are all kept as strings, even counts and
								// statuses, as the saveVenueServices map type requires.
								s.put("max_order_count", obj.getString("service_list_order_count"));
								s.put("service_price", obj.getString("service_list_price"));
								s.put("service_time_start", obj.getString("service_list_time_start"));
								s.put("service_time_end", obj.getString("service_list_time_end"));
								s.put("sex_limit", obj.getString("service_list_sex_limit"));
								s.put("age_limit", obj.getString("service_list_age_limit"));
								s.put("fit_crowd", obj.getString("service_list_fit_crowd"));
								s.put("buy_tips", obj.getString("service_list_buy_tips"));
								s.put("service_week", obj.getString("service_list_week"));
								s.put("auditing_status", obj.getString("service_list_auditing_status"));
								s.put("delete_status", obj.getString("service_list_delete_status"));
								services.add(s);
							}
							activity.databaseHelper.saveVenueServices(responseAccount, services);
						}
						// The helper is closed after the database writes and before navigating.
						// Only this branch writes to the database.
						activity.databaseHelper.close();
						activity.resetLoadFlags();
						final Intent intent = new Intent(activity, HallFragmentActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
						return;
					}
				}
			}
		} catch (JSONException e) {
			// The trace is only printed. Control falls through to the same login fallback as a
			// rejected reply.
			e.printStackTrace();
		}
		// Reached by every case that did not return. The login screen is launched without task
		// flags, then finish() removes this activity so pressing back does not return to it.
		activity.resetLoadFlags();
		final Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
