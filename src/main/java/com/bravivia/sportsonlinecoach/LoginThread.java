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
	final LoginActivity activity;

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
		Message message = Message.obtain(activity.toastHandler, 1);
		message.obj = text;
		message.sendToTarget();
	}

	public void run()
	{
		Map params = new HashMap();
		// Field text is read from this background thread. If the fields can change while a login
		// runs, what is sent may differ from what is on screen.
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
			// The response body must be a single JSON object. A non-JSON body, or any missing key
			// read later with getString, getInt or getJSONArray, throws JSONException and ends in
			// the generic intent_break message.
			JSONObject json = new JSONObject(HttpUtils.postForm(params, "utf-8", "https://www.sports-coach.example/SportsOnline/Coach/Login.php"));
			// Only the exact string "0" counts as success. A numeric 0 in the JSON also passes,
			// because getString converts it to "0".
			if (json.getString("status").equals("0"))
			{
				// Credentials are saved before the profile is parsed. If parsing fails afterwards,
				// the account is still stored even though no screen change happens.
				activity.accountStore.saveCredentials(account, password);
				// The server's msg is posted on success as well as on failure, before any
				// navigation starts.
				postMessage(json.getString("msg"));
				int authenticationType = json.getInt("authentication_type");
				// authentication_type selects the profile layout. Types 0 and 1 share the coach
				// field set, and type 2 uses the venue field set. Any other type saves the account
				// and posts msg but starts no activity.
				int authenticationStatus = 0;
				if (authenticationType == 0)
				{
					authenticationStatus = json.getInt("authentication_status");
					// An authentication_status of 0 means certification is unfinished. Only basic
					// info is saved and the certification screen opens, so none of the profile
					// keys below are required in that response.
					if (authenticationStatus != 0)
					{
						// String values go into the first map and int values into the second.
						// saveAll receives them in that order, so a key moved between maps
						// changes which store holds it.
						Object stringValues = new HashMap();
						Object intValues = new HashMap();
						((Map)intValues).put("account_id", Integer.valueOf(json.getInt("account_id")));
						((Map)stringValues).put("account", json.getString("account"));
						((Map)intValues).put("authentication_type", Integer.valueOf(authenticationType));
						((Map)intValues).put("authentication_status", Integer.valueOf(authenticationStatus));
						((Map)stringValues).put("nick_name", json.getString("nick_name"));
						((Map)intValues).put("sex", Integer.valueOf(json.getInt("sex")));
						((Map)stringValues).put("head_pic_url", json.getString("head_pic_url"));
						((Map)stringValues).put("birthday", json.getString("birthday"));
						((Map)stringValues).put("height", json.getString("height"));
						((Map)stringValues).put("weight", json.getString("weight"));
						((Map)intValues).put("province", Integer.valueOf(json.getInt("province")));
						((Map)intValues).put("city", Integer.valueOf(json.getInt("city")));
						((Map)intValues).put("teaching_project", Integer.valueOf(json.getInt("teaching_project")));
						((Map)intValues).put("teach_age", Integer.valueOf(json.getInt("teach_age")));
						((Map)stringValues).put("id_number", json.getString("id_number"));
						((Map)stringValues).put("id_picture_url", json.getString("id_picture_url"));
						((Map)stringValues).put("signature", json.getString("signature"));
						((Map)intValues).put("education", Integer.valueOf(json.getInt("education")));
						((Map)stringValues).put("school", json.getString("school"));
						((Map)stringValues).put("major", json.getString("major"));
						((Map)intValues).put("pick_order_status", Integer.valueOf(json.getInt("pick_order_status")));
						((Map)stringValues).put("price_1v1", json.getString("price_1v1"));
						((Map)stringValues).put("price_1v2", json.getString("price_1v2"));
						((Map)stringValues).put("change_price_date", json.getString("change_price_date"));
						((Map)intValues).put("enter_venue_status", Integer.valueOf(json.getInt("enter_venue_status")));
						((Map)intValues).put("field_cost_status", Integer.valueOf(json.getInt("field_cost_status")));
						((Map)intValues).put("door_service_status", Integer.valueOf(json.getInt("door_service_status")));
						((Map)intValues).put("door_service_area_low", Integer.valueOf(json.getInt("door_service_area_low")));
						((Map)intValues).put("door_service_area_high", Integer.valueOf(json.getInt("door_service_area_high")));
						((Map)intValues).put("course_sunday", Integer.valueOf(json.getInt("course_sunday")));
						((Map)intValues).put("course_monday", Integer.valueOf(json.getInt("course_monday")));
						((Map)intValues).put("course_tuesday", Integer.valueOf(json.getInt("course_tuesday")));
						((Map)intValues).put("course_wednesday", Integer.valueOf(json.getInt("course_wednesday")));
						((Map)intValues).put("course_thursday", Integer.valueOf(json.getInt("course_thursday")));
						((Map)intValues).put("course_friday", Integer.valueOf(json.getInt("course_friday")));
						((Map)intValues).put("course_saturday", Integer.valueOf(json.getInt("course_saturday")));
						// List entries are flattened into indexed keys, with a count stored next
						// to them. For example, two experience entries give experience_count=2,
						// experience_date_0, experience_content_0, experience_date_1 and
						// experience_content_1. Readers should rely on the count, because keys
						// left over from an earlier, longer list are not removed here.
						Object jsonArray = json.getJSONArray("experience_list");
						((Map)intValues).put("experience_count", Integer.valueOf(((JSONArray)jsonArray).length()));
						for (int i = 0; i < ((JSONArray)jsonArray).length(); i++)
						{
							JSONObject experience = (JSONObject)((JSONArray)jsonArray).get(i);
							((Map)stringValues).put(String.format("experience_date_%d", new Object[] { Integer.valueOf(i) }), experience.getString("experience_list_date"));
							((Map)stringValues).put(String.format("experience_content_%d", new Object[] { Integer.valueOf(i) }), experience.getString("experience_list_content"));
						}
						jsonArray = json.getJSONArray("enter_venue_list");
						((Map)intValues).put("enter_venue_count", Integer.valueOf(((JSONArray)jsonArray).length()));
						for (int i = 0; i < ((JSONArray)jsonArray).length(); i++)
						{
							JSONObject enterVenue = (JSONObject)((JSONArray)jsonArray).get(i);
							((Map)stringValues).put(String.format("enter_venue_name_%d", new Object[] { Integer.valueOf(i) }), enterVenue.getString("enter_venue_list_name"));
							((Map)intValues).put(String.format("enter_venue_county_bit_id_%d", new Object[] { Integer.valueOf(i) }), Integer.valueOf(enterVenue.getInt("enter_venue_list_county_bit_id")));
							((Map)stringValues).put(String.format("enter_venue_address_%d", new Object[] { Integer.valueOf(i) }), enterVenue.getString("enter_venue_list_address"));
						}
						// The train_* details are read only when train_auditing_status is
						// non-zero. When it is 0, those keys may be absent, and only the status
						// itself is stored.
						int trainAuditingStatus = json.getInt("train_auditing_status");
						if (trainAuditingStatus != 0)
						{
							((Map)intValues).put("train_course_train_id", Integer.valueOf(json.getInt("train_id")));
							((Map)stringValues).put("contact_phone", json.getString("contact_phone"));
							((Map)stringValues).put("train_course_name", json.getString("course_name"));
							((Map)stringValues).put("train_course_propaganda", json.getString("course_propaganda"));
							jsonArray = json.getJSONArray("course_special_list");
							((Map)intValues).put("train_course_special_count", Integer.valueOf(((JSONArray)jsonArray).length()));
							for (int i = 0; i < ((JSONArray)jsonArray).length(); i++)
							{
								JSONObject special = (JSONObject)((JSONArray)jsonArray).get(i);
								((Map)stringValues).put(String.format("train_course_special_%d", new Object[] { Integer.valueOf(i) }), special.getString("course_special_list_data"));
							}
							((Map)stringValues).put("train_course_price", json.getString("course_price"));
							((Map)intValues).put("train_max_enroll_count", Integer.valueOf(json.getInt("max_train_enroll_count")));
							((Map)intValues).put("train_fit_crowd", Integer.valueOf(json.getInt("train_fit_crowd")));
							((Map)intValues).put("train_course_type", Integer.valueOf(json.getInt("course_type")));
							((Map)intValues).put("train_course_count", Integer.valueOf(json.getInt("course_count")));
							((Map)stringValues).put("train_start_date", json.getString("train_start_date"));
							((Map)stringValues).put("train_end_date", json.getString("train_end_date"));
							((Map)stringValues).put("train_course_planned", json.getString("course_planned"));
							((Map)intValues).put("train_province_id", Integer.valueOf(json.getInt("train_province_id")));
							((Map)intValues).put("train_city_id", Integer.valueOf(json.getInt("train_city_id")));
							((Map)intValues).put("train_county_id", Integer.valueOf(json.getInt("train_county_id")));
							((Map)stringValues).put("venue_address", json.getString("train_detailed_address"));
							((Map)stringValues).put("traffic_help", json.getString("traffic_help"));
							((Map)stringValues).put("venue_synopsis", json.getString("course_synopsis"));
							((Map)stringValues).put("train_special_note", json.getString("course_special_note"));
							((Map)intValues).put("train_auditing_status", Integer.valueOf(trainAuditingStatus));
							((Map)stringValues).put("train_auditing_failed_msg", json.getString("train_auditing_failed_msg"));
						}
						else
						{
							((Map)intValues).put("train_auditing_status", Integer.valueOf(trainAuditingStatus));
						}
						JSONArray photoList = json.getJSONArray("photo_list");
						((Map)intValues).put("album_photo_count", Integer.valueOf(photoList.length()));
						for (int k = 0; k < photoList.length(); k++)
						{
							JSONObject photo = (JSONObject)photoList.get(k);
							((Map)stringValues).put(String.format("album_photo_url_%d", new Object[] { Integer.valueOf(k) }), photo.getString("photo_list_url"));
						}
						activity.sessionStore.saveAll((Map)stringValues, (Map)intValues);
						Intent intent = new Intent(activity, HallFragmentActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
					}
					else
					{
						activity.sessionStore.saveAccount(json.getInt("account_id"), json.getString("account"), authenticationType);
						Intent intent = new Intent(activity, CoachCertificationActivity.class);
						activity.startActivity(intent);
					}
				}
				else if (authenticationType == 1)
				{
					authenticationStatus = json.getInt("authentication_status");
					if (authenticationStatus != 0)
					{
						Object stringValues = new HashMap();
						Object intValues = new HashMap();
						((Map)intValues).put("account_id", Integer.valueOf(json.getInt("account_id")));
						((Map)stringValues).put("account", json.getString("account"));
						((Map)intValues).put("authentication_type", Integer.valueOf(authenticationType));
						((Map)intValues).put("authentication_status", Integer.valueOf(authenticationStatus));
						((Map)stringValues).put("nick_name", json.getString("nick_name"));
						((Map)intValues).put("sex", Integer.valueOf(json.getInt("sex")));
						((Map)stringValues).put("head_pic_url", json.getString("head_pic_url"));
						((Map)stringValues).put("birthday", json.getString("birthday"));
						((Map)stringValues).put("height", json.getString("height"));
						((Map)stringValues).put("weight", json.getString("weight"));
						((Map)intValues).put("province", Integer.valueOf(json.getInt("province")));
						((Map)intValues).put("city", Integer.valueOf(json.getInt("city")));
						((Map)intValues).put("teaching_project", Integer.valueOf(json.getInt("teaching_project")));
						((Map)intValues).put("teach_age", Integer.valueOf(json.getInt("teach_age")));
						((Map)stringValues).put("id_number", json.getString("id_number"));
						((Map)stringValues).put("id_picture_url", json.getString("id_picture_url"));
						((Map)stringValues).put("signature", json.getString("signature"));
						((Map)intValues).put("education", Integer.valueOf(json.getInt("education")));
						((Map)stringValues).put("school", json.getString("school"));
						((Map)stringValues).put("major", json.getString("major"));
						((Map)intValues).put("pick_order_status", Integer.valueOf(json.getInt("pick_order_status")));
						((Map)stringValues).put("price_1v1", json.getString("price_1v1"));
						((Map)stringValues).put("price_1v2", json.getString("price_1v2"));
						((Map)stringValues).put("change_price_date", json.getString("change_price_date"));
						((Map)intValues).put("enter_venue_status", Integer.valueOf(json.getInt("enter_venue_status")));
						((Map)intValues).put("field_cost_status", Integer.valueOf(json.getInt("field_cost_status")));
						((Map)intValues).put("door_service_status", Integer.valueOf(json.getInt("door_service_status")));
						((Map)intValues).put("door_service_area_low", Integer.valueOf(json.getInt("door_service_area_low")));
						((Map)intValues).put("door_service_area_high", Integer.valueOf(json.getInt("door_service_area_high")));
						((Map)intValues).put("course_sunday", Integer.valueOf(json.getInt("course_sunday")));
						((Map)intValues).put("course_monday", Integer.valueOf(json.getInt("course_monday")));
						((Map)intValues).put("course_tuesday", Integer.valueOf(json.getInt("course_tuesday")));
						((Map)intValues).put("course_wednesday", Integer.valueOf(json.getInt("course_wednesday")));
						((Map)intValues).put("course_thursday", Integer.valueOf(json.getInt("course_thursday")));
						((Map)intValues).put("course_friday", Integer.valueOf(json.getInt("course_friday")));
						((Map)intValues).put("course_saturday", Integer.valueOf(json.getInt("course_saturday")));
						// This duplicates the type 0 branch except for train_*, which is never
						// read for type 1. A change to shared coach fields must be made in both
						// branches.
						Object jsonArray = json.getJSONArray("experience_list");
						((Map)intValues).put("experience_count", Integer.valueOf(((JSONArray)jsonArray).length()));
						for (int i = 0; i < ((JSONArray)jsonArray).length(); i++)
						{
							JSONObject experience = (JSONObject)((JSONArray)jsonArray).get(i);
							((Map)stringValues).put(String.format("experience_date_%d", new Object[] { Integer.valueOf(i) }), experience.getString("experience_list_date"));
							((Map)stringValues).put(String.format("experience_content_%d", new Object[] { Integer.valueOf(i) }), experience.getString("experience_list_content"));
						}
						jsonArray = json.getJSONArray("enter_venue_list");
						((Map)intValues).put("enter_venue_count", Integer.valueOf(((JSONArray)jsonArray).length()));
						for (int i = 0; i < ((JSONArray)jsonArray).length(); i++)
						{
							JSONObject enterVenue = (JSONObject)((JSONArray)jsonArray).get(i);
							((Map)stringValues).put(String.format("enter_venue_name_%d", new Object[] { Integer.valueOf(i) }), enterVenue.getString("enter_venue_list_name"));
							((Map)intValues).put(String.format("enter_venue_county_bit_id_%d", new Object[] { Integer.valueOf(i) }), Integer.valueOf(enterVenue.getInt("enter_venue_list_county_bit_id")));
							((Map)stringValues).put(String.format("enter_venue_address_%d", new Object[] { Integer.valueOf(i) }), enterVenue.getString("enter_venue_list_address"));
						}
						jsonArray = json.getJSONArray("photo_list");
						((Map)intValues).put("album_photo_count", Integer.valueOf(((JSONArray)jsonArray).length()));
						for (int k = 0; k < ((JSONArray)jsonArray).length(); k++)
						{
							JSONObject photo = (JSONObject)((JSONArray)jsonArray).get(k);
							((Map)stringValues).put(String.format("album_photo_url_%d", new Object[] { Integer.valueOf(k) }), photo.getString("photo_list_url"));
						}
						activity.sessionStore.saveAll((Map)stringValues, (Map)intValues);
						Intent intent = new Intent(activity, HallFragmentActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
					}
					else
					{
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
						Object stringValues = new HashMap();
						Object intValues = new HashMap();
						String responseAccount = json.getString("account");
						((Map)intValues).put("account_id", Integer.valueOf(json.getInt("account_id")));
						((Map)stringValues).put("account", responseAccount);
						((Map)intValues).put("authentication_type", Integer.valueOf(authenticationType));
						((Map)intValues).put("authentication_status", Integer.valueOf(authenticationStatus));
						((Map)stringValues).put("contacts", json.getString("contacts"));
						((Map)stringValues).put("contact_phone", json.getString("contact_phone"));
						((Map)stringValues).put("venue_name", json.getString("venue_name"));
						((Map)stringValues).put("venue_address", json.getString("venue_address"));
						((Map)stringValues).put("traffic_help", json.getString("traffic_help"));
						((Map)intValues).put("province", Integer.valueOf(json.getInt("province")));
						((Map)intValues).put("city", Integer.valueOf(json.getInt("city")));
						((Map)intValues).put("county", Integer.valueOf(json.getInt("county")));
						((Map)intValues).put("business_type", Integer.valueOf(json.getInt("business_type")));
						((Map)stringValues).put("business_time", json.getString("business_time"));
						((Map)intValues).put("free_wifi", Integer.valueOf(json.getInt("free_wifi")));
						((Map)intValues).put("free_parking", Integer.valueOf(json.getInt("free_parking")));
						((Map)intValues).put("free_bath", Integer.valueOf(json.getInt("free_bath")));
						((Map)stringValues).put("venue_synopsis", json.getString("venue_synopsis"));
						// business_validity_period is required only when authentication_method is
						// 0. For other methods it is neither read nor stored.
						int authMethod = json.getInt("authentication_method");
						((Map)intValues).put("authentication_method", Integer.valueOf(authMethod));
						((Map)stringValues).put("nick_name", json.getString("nick_name"));
						((Map)stringValues).put("id_number", json.getString("id_number"));
						((Map)stringValues).put("id_picture_url", json.getString("id_picture_url"));
						((Map)intValues).put("pick_order_status", Integer.valueOf(json.getInt("pick_order_status")));
						if (authMethod == 0) {
							((Map)stringValues).put("business_validity_period", json.getString("business_validity_period"));
						}
						JSONArray photoList = json.getJSONArray("photo_list");
						((Map)intValues).put("album_photo_count", Integer.valueOf(photoList.length()));
						for (int k = 0; k < photoList.length(); k++)
						{
							JSONObject photo = (JSONObject)photoList.get(k);
							((Map)stringValues).put(String.format("album_photo_url_%d", new Object[] { Integer.valueOf(k) }), photo.getString("photo_list_url"));
						}
						activity.sessionStore.saveAll((Map)stringValues, (Map)intValues);
						// The server's venue_service_version is stored per account. It is sent as
						// venue_service_version on the next login for the same account.
						activity.databaseHelper.saveAccountSyncVersion(responseAccount, json.getInt("venue_service_version"));
						JSONArray serviceList = json.getJSONArray("service_list");
						// An empty service_list leaves the stored services untouched instead of
						// clearing them.
						if (serviceList.length() > 0)
						{
							// Every service field is stored as a string, including counts, prices
							// and statuses. The _id comes from service_list_id.
							ArrayList services = new ArrayList();
							for (int l = 0; l < serviceList.length(); l++)
							{
								JSONObject serviceJson = (JSONObject)serviceList.get(l);
								Map service = new HashMap();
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
						activity.sessionStore.saveAccount(json.getInt("account_id"), json.getString("account"), authenticationType);
						Intent intent = new Intent(activity, GymCertificationActivity.class);
						activity.startActivity(intent);
					}
				}
			}
			else
			{
				postMessage(json.getString("msg"));
			}
		}
		catch (JSONException e)
		{
			// JSONException is the only exception caught here. Anything else thrown by postForm or
			// the stores escapes run() and terminates this thread without posting a message.
			e.printStackTrace();
			postMessage(activity.getString(R.string.intent_break));
		}
	}
}
