/*
 * Logs a user in on a background thread: it reads the account and password from the activity,
 * posts them as a form together with the locally stored service version, and parses the JSON
 * reply. When status is "0" it saves the credentials, shows the server message, and branches on
 * authentication_type 0, 1 or 2 and then on authentication_status. A nonzero status copies the
 * profile into two maps for sessionStore.saveAll and opens HallFragmentActivity in a cleared task.
 * A zero status saves only the account basics and opens a certification screen. All state is
 * shared through the activity's fields, and a JSONException anywhere ends in the intent_break
 * message.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs the login request off the UI thread. Every outcome shown to the user goes through the
 * activity's toastHandler, so this thread never touches views after reading the two input
 * fields.
 */
class LoginThread extends Thread
{
	/**
	 * Single route to everything the thread touches: the two input fields, databaseHelper,
	 * accountStore, sessionStore and toastHandler.
	 */
	final LoginActivity activity;

	/**
	 * Only keeps the reference, so the input fields are read when run starts rather than when the
	 * thread is built.
	 */
	LoginThread(LoginActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Sends the text as what 1 to toastHandler. Both success and failure use the same code, so the
	 * handler cannot tell them apart by what alone.
	 */
	private void postMessage(String text)
	{
		// obtain takes a pooled Message already aimed at toastHandler with what set to 1, and
		// sendToTarget queues it on that handler's thread.
		Message message = Message.obtain(activity.toastHandler, 1);
		message.obj = text;
		message.sendToTarget();
	}

	/**
	 * Produces no return value, so every result is either a queued message, a write to one of the
	 * activity's stores, or a started activity.
	 */
	public void run()
	{
		Map params = new HashMap();
		// Both fields are read once, so edits the user makes while the request is in flight do not
		// change what is sent.
		String account = activity.userNameEdit.getText().toString();
		String password = activity.passwordEdit.getText().toString();
		params.put("account", account);
		params.put("password", password);
		// The locally stored service version for this account is sent with the request. The value
		// is only written back in the authentication_type 2 branch, so the other account types
		// always send whatever getVenueServiceSyncVersion returns for an account that has none.
		params.put("venue_service_version", String.valueOf(activity.databaseHelper.getVenueServiceSyncVersion(account)));
		try
		{
			// The reply body is parsed as one JSON object, so a body that is not a JSON object
			// throws JSONException and ends in the catch below.
			JSONObject json = new JSONObject(HttpUtils.postForm(params, "utf-8", "https://www.sports-coach.example/SportsOnline/Coach/Login.php"));
			// Only the exact string "0" counts as success, and a reply with no status key throws
			// instead of falling to the else branch.
			if (json.getString("status").equals("0"))
			{
				// Credentials are stored before any profile field is parsed, so a later missing
				// key still leaves them saved while the user also sees intent_break.
				activity.accountStore.saveCredentials(account, password);
				// The server message is queued before parsing goes on, so a failure further down
				// produces a second message after this one.
				postMessage(json.getString("msg"));
				// Any type other than 0, 1 or 2 matches no branch, so credentials are saved and
				// the message shown, but no screen is opened.
				int authenticationType = json.getInt("authentication_type");
				int authenticationStatus = 0;
				if (authenticationType == 0)
				{
					// A nonzero status takes the full-profile path. Zero saves only id, account
					// and type and sends the user to certification.
					authenticationStatus = json.getInt("authentication_status");
					if (authenticationStatus != 0)
					{
						// String values go into the first map and int values into the second.
						// saveAll receives them in that order, so a key moved between maps
						// changes which store holds it.
						Map<String, String> stringValues = new HashMap<String, String>();
						Map<String, Integer> intValues = new HashMap<String, Integer>();
						// Every getInt and getString throws JSONException on a missing key, which
						// aborts before saveAll, so a partial map is never stored.
						intValues.put("account_id", json.getInt("account_id"));
						stringValues.put("account", json.getString("account"));
						intValues.put("authentication_type", authenticationType);
						intValues.put("authentication_status", authenticationStatus);
						stringValues.put("nick_name", json.getString("nick_name"));
						intValues.put("sex", json.getInt("sex"));
						stringValues.put("head_pic_url", json.getString("head_pic_url"));
						stringValues.put("birthday", json.getString("birthday"));
						stringValues.put("height", json.getString("height"));
						stringValues.put("weight", json.getString("weight"));
						intValues.put("province", json.getInt("province"));
						intValues.put("city", json.getInt("city"));
						intValues.put("teaching_project", json.getInt("teaching_project"));
						intValues.put("teach_age", json.getInt("teach_age"));
						stringValues.put("id_number", json.getString("id_number"));
						stringValues.put("id_picture_url", json.getString("id_picture_url"));
						stringValues.put("signature", json.getString("signature"));
						intValues.put("education", json.getInt("education"));
						stringValues.put("school", json.getString("school"));
						stringValues.put("major", json.getString("major"));
						intValues.put("pick_order_status", json.getInt("pick_order_status"));
						stringValues.put("price_1v1", json.getString("price_1v1"));
						stringValues.put("price_1v2", json.getString("price_1v2"));
						stringValues.put("change_price_date", json.getString("change_price_date"));
						intValues.put("enter_venue_status", json.getInt("enter_venue_status"));
						intValues.put("field_cost_status", json.getInt("field_cost_status"));
						intValues.put("door_service_status", json.getInt("door_service_status"));
						intValues.put("door_service_area_low", json.getInt("door_service_area_low"));
						intValues.put("door_service_area_high", json.getInt("door_service_area_high"));
						intValues.put("course_sunday", json.getInt("course_sunday"));
						intValues.put("course_monday", json.getInt("course_monday"));
						intValues.put("course_tuesday", json.getInt("course_tuesday"));
						intValues.put("course_wednesday", json.getInt("course_wednesday"));
						intValues.put("course_thursday", json.getInt("course_thursday"));
						intValues.put("course_friday", json.getInt("course_friday"));
						intValues.put("course_saturday", json.getInt("course_saturday"));
						// Each list is flattened into indexed keys plus a count. Two experiences
						// give experience_count 2 and experience_date_0, experience_content_0,
						// experience_date_1, experience_content_1, so readers must use the count
						// to know how many keys exist.
						JSONArray jsonArray = json.getJSONArray("experience_list");
						intValues.put("experience_count", jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject experience = (JSONObject)jsonArray.get(i);
							stringValues.put(String.format("experience_date_%d", i), experience.getString("experience_list_date"));
							stringValues.put(String.format("experience_content_%d", i), experience.getString("experience_list_content"));
						}
						jsonArray = json.getJSONArray("enter_venue_list");
						intValues.put("enter_venue_count", jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject enterVenue = (JSONObject)jsonArray.get(i);
							stringValues.put(String.format("enter_venue_name_%d", i), enterVenue.getString("enter_venue_list_name"));
							// All three entries for one venue share the index i, but the county id
							// goes to the int map and the name and address go to the string map.
							intValues.put(String.format("enter_venue_county_bit_id_%d", i), enterVenue.getInt("enter_venue_list_county_bit_id"));
							stringValues.put(String.format("enter_venue_address_%d", i), enterVenue.getString("enter_venue_list_address"));
						}
						// The training block is read only for a nonzero audit status. With zero,
						// only the status itself is written and no train_* detail keys are added.
						int trainAuditingStatus = json.getInt("train_auditing_status");
						if (trainAuditingStatus != 0)
						{
							// Several stored keys differ from the reply keys, for example train_id
							// becomes train_course_train_id and max_train_enroll_count becomes
							// train_max_enroll_count.
							intValues.put("train_course_train_id", json.getInt("train_id"));
							stringValues.put("contact_phone", json.getString("contact_phone"));
							stringValues.put("train_course_name", json.getString("course_name"));
							stringValues.put("train_course_propaganda", json.getString("course_propaganda"));
							jsonArray = json.getJSONArray("course_special_list");
							intValues.put("train_course_special_count", jsonArray.length());
							for (int i = 0; i < jsonArray.length(); i++)
							{
								JSONObject special = (JSONObject)jsonArray.get(i);
								stringValues.put(String.format("train_course_special_%d", i), special.getString("course_special_list_data"));
							}
							stringValues.put("train_course_price", json.getString("course_price"));
							intValues.put("train_max_enroll_count", json.getInt("max_train_enroll_count"));
							intValues.put("train_fit_crowd", json.getInt("train_fit_crowd"));
							intValues.put("train_course_type", json.getInt("course_type"));
							intValues.put("train_course_count", json.getInt("course_count"));
							stringValues.put("train_start_date", json.getString("train_start_date"));
							stringValues.put("train_end_date", json.getString("train_end_date"));
							stringValues.put("train_course_planned", json.getString("course_planned"));
							intValues.put("train_province_id", json.getInt("train_province_id"));
							intValues.put("train_city_id", json.getInt("train_city_id"));
							intValues.put("train_county_id", json.getInt("train_county_id"));
							// venue_address, traffic_help and venue_synopsis use the same stored
							// keys as the type 2 branch, filled here from train_detailed_address,
							// traffic_help and course_synopsis.
							stringValues.put("venue_address", json.getString("train_detailed_address"));
							stringValues.put("traffic_help", json.getString("traffic_help"));
							stringValues.put("venue_synopsis", json.getString("course_synopsis"));
							stringValues.put("train_special_note", json.getString("course_special_note"));
							intValues.put("train_auditing_status", trainAuditingStatus);
							stringValues.put("train_auditing_failed_msg", json.getString("train_auditing_failed_msg"));
						}
						else
						{
							intValues.put("train_auditing_status", trainAuditingStatus);
						}
						JSONArray photoList = json.getJSONArray("photo_list");
						intValues.put("album_photo_count", photoList.length());
						for (int k = 0; k < photoList.length(); k++)
						{
							JSONObject photo = (JSONObject)photoList.get(k);
							stringValues.put(String.format("album_photo_url_%d", k), photo.getString("photo_list_url"));
						}
						// Both maps go out in one call, and this happens only after every field
						// and list above has parsed without error.
						activity.sessionStore.saveAll(stringValues, intValues);
						Intent intent = new Intent(activity, HallFragmentActivity.class);
						// NEW_TASK together with CLEAR_TASK removes the existing task, so pressing
						// back from the hall does not return to the login screen.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
					}
					else
					{
						// Only these three values are saved on this path. The profile fields are
						// not read, so the reply may omit them here.
						activity.sessionStore.saveAccount(json.getInt("account_id"), json.getString("account"), authenticationType);
						Intent intent = new Intent(activity, CoachCertificationActivity.class);
						// No flags are added, so the login screen stays in the back stack beneath
						// the certification screen.
						activity.startActivity(intent);
					}
				}
				else if (authenticationType == 1)
				{
					authenticationStatus = json.getInt("authentication_status");
					if (authenticationStatus != 0)
					{
						// Builds the same profile keys as type 0 but has no training block, so
						// train_* keys and train_auditing_status are never written for this type.
						Map<String, String> stringValues = new HashMap<String, String>();
						Map<String, Integer> intValues = new HashMap<String, Integer>();
						intValues.put("account_id", json.getInt("account_id"));
						stringValues.put("account", json.getString("account"));
						intValues.put("authentication_type", authenticationType);
						intValues.put("authentication_status", authenticationStatus);
						stringValues.put("nick_name", json.getString("nick_name"));
						intValues.put("sex", json.getInt("sex"));
						stringValues.put("head_pic_url", json.getString("head_pic_url"));
						stringValues.put("birthday", json.getString("birthday"));
						stringValues.put("height", json.getString("height"));
						stringValues.put("weight", json.getString("weight"));
						intValues.put("province", json.getInt("province"));
						intValues.put("city", json.getInt("city"));
						intValues.put("teaching_project", json.getInt("teaching_project"));
						intValues.put("teach_age", json.getInt("teach_age"));
						stringValues.put("id_number", json.getString("id_number"));
						stringValues.put("id_picture_url", json.getString("id_picture_url"));
						stringValues.put("signature", json.getString("signature"));
						intValues.put("education", json.getInt("education"));
						stringValues.put("school", json.getString("school"));
						stringValues.put("major", json.getString("major"));
						intValues.put("pick_order_status", json.getInt("pick_order_status"));
						stringValues.put("price_1v1", json.getString("price_1v1"));
						stringValues.put("price_1v2", json.getString("price_1v2"));
						stringValues.put("change_price_date", json.getString("change_price_date"));
						intValues.put("enter_venue_status", json.getInt("enter_venue_status"));
						intValues.put("field_cost_status", json.getInt("field_cost_status"));
						intValues.put("door_service_status", json.getInt("door_service_status"));
						intValues.put("door_service_area_low", json.getInt("door_service_area_low"));
						intValues.put("door_service_area_high", json.getInt("door_service_area_high"));
						intValues.put("course_sunday", json.getInt("course_sunday"));
						intValues.put("course_monday", json.getInt("course_monday"));
						intValues.put("course_tuesday", json.getInt("course_tuesday"));
						intValues.put("course_wednesday", json.getInt("course_wednesday"));
						intValues.put("course_thursday", json.getInt("course_thursday"));
						intValues.put("course_friday", json.getInt("course_friday"));
						intValues.put("course_saturday", json.getInt("course_saturday"));
						JSONArray jsonArray = json.getJSONArray("experience_list");
						intValues.put("experience_count", jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject experience = (JSONObject)jsonArray.get(i);
							stringValues.put(String.format("experience_date_%d", i), experience.getString("experience_list_date"));
							stringValues.put(String.format("experience_content_%d", i), experience.getString("experience_list_content"));
						}
						jsonArray = json.getJSONArray("enter_venue_list");
						intValues.put("enter_venue_count", jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject enterVenue = (JSONObject)jsonArray.get(i);
							stringValues.put(String.format("enter_venue_name_%d", i), enterVenue.getString("enter_venue_list_name"));
							intValues.put(String.format("enter_venue_county_bit_id_%d", i), enterVenue.getInt("enter_venue_list_county_bit_id"));
							stringValues.put(String.format("enter_venue_address_%d", i), enterVenue.getString("enter_venue_list_address"));
						}
						jsonArray = json.getJSONArray("photo_list");
						intValues.put("album_photo_count", jsonArray.length());
						for (int k = 0; k < jsonArray.length(); k++)
						{
							JSONObject photo = (JSONObject)jsonArray.get(k);
							stringValues.put(String.format("album_photo_url_%d", k), photo.getString("photo_list_url"));
						}
						activity.sessionStore.saveAll(stringValues, intValues);
						Intent intent = new Intent(activity, HallFragmentActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
					}
					else
					{
						// Same minimal save as in type 0, and the same certification screen is
						// opened.
						activity.sessionStore.saveAccount(json.getInt("account_id"), json.getString("account"), authenticationType);
						Intent intent = new Intent(activity, CoachCertificationActivity.class);
						activity.startActivity(intent);
					}
				}
				else if (authenticationType == 2)
				{
					authenticationStatus = json.getInt("authentication_status");
					if (authenticationStatus != 0)
					{
						Map<String, String> stringValues = new HashMap<String, String>();
						Map<String, Integer> intValues = new HashMap<String, Integer>();
						// The account name returned by the server, not the typed one, becomes the
						// database key for the version and services. The version sent in the
						// request was looked up under the typed name.
						String responseAccount = json.getString("account");
						intValues.put("account_id", json.getInt("account_id"));
						stringValues.put("account", responseAccount);
						intValues.put("authentication_type", authenticationType);
						intValues.put("authentication_status", authenticationStatus);
						stringValues.put("contacts", json.getString("contacts"));
						stringValues.put("contact_phone", json.getString("contact_phone"));
						stringValues.put("venue_name", json.getString("venue_name"));
						stringValues.put("venue_address", json.getString("venue_address"));
						stringValues.put("traffic_help", json.getString("traffic_help"));
						intValues.put("province", json.getInt("province"));
						intValues.put("city", json.getInt("city"));
						intValues.put("county", json.getInt("county"));
						intValues.put("business_type", json.getInt("business_type"));
						stringValues.put("business_time", json.getString("business_time"));
						intValues.put("free_wifi", json.getInt("free_wifi"));
						intValues.put("free_parking", json.getInt("free_parking"));
						intValues.put("free_bath", json.getInt("free_bath"));
						stringValues.put("venue_synopsis", json.getString("venue_synopsis"));
						// The method is both stored and used to decide whether
						// business_validity_period is read. It is read only when the method is 0,
						// so for other methods that key is absent.
						int authMethod = json.getInt("authentication_method");
						intValues.put("authentication_method", authMethod);
						stringValues.put("nick_name", json.getString("nick_name"));
						stringValues.put("id_number", json.getString("id_number"));
						stringValues.put("id_picture_url", json.getString("id_picture_url"));
						intValues.put("pick_order_status", json.getInt("pick_order_status"));
						if (authMethod == 0) {
							stringValues.put("business_validity_period", json.getString("business_validity_period"));
						}
						JSONArray photoList = json.getJSONArray("photo_list");
						intValues.put("album_photo_count", photoList.length());
						for (int k = 0; k < photoList.length(); k++)
						{
							JSONObject photo = (JSONObject)photoList.get(k);
							stringValues.put(String.format("album_photo_url_%d", k), photo.getString("photo_list_url"));
						}
						activity.sessionStore.saveAll(stringValues, intValues);
						// The new version is written only after saveAll succeeds, so a parse
						// failure above leaves the old version to be sent on the next login.
						activity.databaseHelper.saveAccountSyncVersion(responseAccount, json.getInt("venue_service_version"));
						JSONArray serviceList = json.getJSONArray("service_list");
						// An empty list skips saveVenueServices completely, so nothing is passed
						// to the database for that account.
						if (serviceList.length() > 0)
						{
							ArrayList services = new ArrayList();
							for (int l = 0; l < serviceList.length(); l++)
							{
								JSONObject serviceJson = (JSONObject)serviceList.get(l);
								Map service = new HashMap();
								// Every service field is read with getString, so numeric values
								// are stored in their string form under the database column names.
								service.put("_id", serviceJson.getString("service_list_id"));
								service.put("service_name", serviceJson.getString("service_list_name"));
								service.put("max_order_count", serviceJson.getString("service_list_order_count"));
								service.put("service_price", serviceJson.getString("service_list_price"));
								service.put("service_time_start", serviceJson.getString("service_list_time_start"));
								service.put("service_time_end", serviceJson.getString("service_list_time_end"));
								service.put("sex_limit", serviceJson.getString("service_list_sex_limit"));
								service.put("age_limit", serviceJson.getString("service_list_age_limit"));
								service.put("fit_crowd", serviceJson.getString("service_list_fit_crowd"));
								service.put("buy_tips", serviceJson.getString("service_list_buy_tips"));
								service.put("service_week", serviceJson.getString("service_list_week"));
								service.put("auditing_status", serviceJson.getString("service_list_auditing_status"));
								service.put("delete_status", serviceJson.getString("service_list_delete_status"));
								services.add(service);
							}
							activity.databaseHelper.saveVenueServices(responseAccount, services);
						}
						// The database helper is closed only on this type 2 success path. On other
						// paths it stays open after getVenueServiceSyncVersion.
						activity.databaseHelper.close();
						Intent intent = new Intent(activity, HallFragmentActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
					}
					else
					{
						// Same minimal save as the other types, but this type goes to
						// GymCertificationActivity instead of CoachCertificationActivity.
						activity.sessionStore.saveAccount(json.getInt("account_id"), json.getString("account"), authenticationType);
						Intent intent = new Intent(activity, GymCertificationActivity.class);
						activity.startActivity(intent);
					}
				}
			}
			else
			{
				// A non-"0" status only shows the server's message. No credentials, session values
				// or database rows are written.
				postMessage(json.getString("msg"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// A missing key or an unparseable body both end here, and the user sees the same
			// resource text whatever field caused the failure.
			postMessage(activity.getString(R.string.intent_break));
		}
	}
}
