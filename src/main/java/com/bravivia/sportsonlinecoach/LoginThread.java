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
 * activity's loginWatcher handler, so this thread never touches views after reading the two input
 * fields.
 */
class LoginThread extends Thread
{
	final LoginActivity activity;

	LoginThread(LoginActivity paramLoginActivity)
	{
		activity = paramLoginActivity;
	}

	/**
	 * Sends the text as what 1 to loginWatcher. Both success and failure use the same code, so the
	 * handler cannot tell them apart by what alone.
	 */
	private void postMessage(String paramString)
	{
		Message localMessage = Message.obtain(activity.loginWatcher, 1);
		localMessage.obj = paramString;
		localMessage.sendToTarget();
	}

	public void run()
	{
		Map localMap = new HashMap();
		// Field text is read from this background thread. If the fields can change while a login
		// runs, what is sent may differ from what is on screen.
		String str1 = activity.userNameEdit.getText().toString();
		String str2 = activity.passwordEdit.getText().toString();
		localMap.put("account", str1);
		localMap.put("password", str2);
		// The locally stored service version for this account is sent with the request. The value
		// is only written back in the authentication_type 2 branch, so the other account types
		// always send whatever getVenueServiceSyncVersion returns for an account that has none.
		localMap.put("venue_service_version", String.valueOf(activity.databaseHelper.getVenueServiceSyncVersion(str1)));
		try
		{
			// The response body must be a single JSON object. A non-JSON body, or any missing key
			// read later with getString, getInt or getJSONArray, throws JSONException and ends in
			// the generic intent_break message.
			JSONObject localJSONObject1 = new JSONObject(HttpUtils.postForm(localMap, "utf-8", "https://www.sports-coach.example/SportsOnline/Coach/Login.php"));
			// Only the exact string "0" counts as success. A numeric 0 in the JSON also passes,
			// because getString converts it to "0".
			if (localJSONObject1.getString("status").equals("0"))
			{
				// Credentials are saved before the profile is parsed. If parsing fails afterwards,
				// the account is still stored even though no screen change happens.
				activity.accountStore.saveCredentials(str1, str2);
				// The server's msg is posted on success as well as on failure, before any
				// navigation starts.
				postMessage(localJSONObject1.getString("msg"));
				int i = localJSONObject1.getInt("authentication_type");
				// authentication_type selects the profile layout. Types 0 and 1 share the coach
				// field set, and type 2 uses the venue field set. Any other type saves the account
				// and posts msg but starts no activity.
				int j = 0;
				if (i == 0)
				{
					j = localJSONObject1.getInt("authentication_status");
					// An authentication_status of 0 means certification is unfinished. Only basic
					// info is saved and the certification screen opens, so none of the profile
					// keys below are required in that response.
					if (j != 0)
					{
						// String values go into the first map and int values into the second.
						// saveAll receives them in that order, so a key moved between maps
						// changes which store holds it.
						Object localObject1 = new HashMap();
						Object localObject2 = new HashMap();
						((Map)localObject2).put("account_id", Integer.valueOf(localJSONObject1.getInt("account_id")));
						((Map)localObject1).put("account", localJSONObject1.getString("account"));
						((Map)localObject2).put("authentication_type", Integer.valueOf(i));
						((Map)localObject2).put("authentication_status", Integer.valueOf(j));
						((Map)localObject1).put("nick_name", localJSONObject1.getString("nick_name"));
						((Map)localObject2).put("sex", Integer.valueOf(localJSONObject1.getInt("sex")));
						((Map)localObject1).put("head_pic_url", localJSONObject1.getString("head_pic_url"));
						((Map)localObject1).put("birthday", localJSONObject1.getString("birthday"));
						((Map)localObject1).put("height", localJSONObject1.getString("height"));
						((Map)localObject1).put("weight", localJSONObject1.getString("weight"));
						((Map)localObject2).put("province", Integer.valueOf(localJSONObject1.getInt("province")));
						((Map)localObject2).put("city", Integer.valueOf(localJSONObject1.getInt("city")));
						((Map)localObject2).put("teaching_project", Integer.valueOf(localJSONObject1.getInt("teaching_project")));
						((Map)localObject2).put("teach_age", Integer.valueOf(localJSONObject1.getInt("teach_age")));
						((Map)localObject1).put("id_number", localJSONObject1.getString("id_number"));
						((Map)localObject1).put("id_picture_url", localJSONObject1.getString("id_picture_url"));
						((Map)localObject1).put("signature", localJSONObject1.getString("signature"));
						((Map)localObject2).put("education", Integer.valueOf(localJSONObject1.getInt("education")));
						((Map)localObject1).put("school", localJSONObject1.getString("school"));
						((Map)localObject1).put("major", localJSONObject1.getString("major"));
						((Map)localObject2).put("pick_order_status", Integer.valueOf(localJSONObject1.getInt("pick_order_status")));
						((Map)localObject1).put("price_1v1", localJSONObject1.getString("price_1v1"));
						((Map)localObject1).put("price_1v2", localJSONObject1.getString("price_1v2"));
						((Map)localObject1).put("change_price_date", localJSONObject1.getString("change_price_date"));
						((Map)localObject2).put("enter_venue_status", Integer.valueOf(localJSONObject1.getInt("enter_venue_status")));
						((Map)localObject2).put("field_cost_status", Integer.valueOf(localJSONObject1.getInt("field_cost_status")));
						((Map)localObject2).put("door_service_status", Integer.valueOf(localJSONObject1.getInt("door_service_status")));
						((Map)localObject2).put("door_service_area_low", Integer.valueOf(localJSONObject1.getInt("door_service_area_low")));
						((Map)localObject2).put("door_service_area_high", Integer.valueOf(localJSONObject1.getInt("door_service_area_high")));
						((Map)localObject2).put("course_sunday", Integer.valueOf(localJSONObject1.getInt("course_sunday")));
						((Map)localObject2).put("course_monday", Integer.valueOf(localJSONObject1.getInt("course_monday")));
						((Map)localObject2).put("course_tuesday", Integer.valueOf(localJSONObject1.getInt("course_tuesday")));
						((Map)localObject2).put("course_wednesday", Integer.valueOf(localJSONObject1.getInt("course_wednesday")));
						((Map)localObject2).put("course_thursday", Integer.valueOf(localJSONObject1.getInt("course_thursday")));
						((Map)localObject2).put("course_friday", Integer.valueOf(localJSONObject1.getInt("course_friday")));
						((Map)localObject2).put("course_saturday", Integer.valueOf(localJSONObject1.getInt("course_saturday")));
						// List entries are flattened into indexed keys, with a count stored next
						// to them. For example, two experience entries give experience_count=2,
						// experience_date_0, experience_content_0, experience_date_1 and
						// experience_content_1. Readers should rely on the count, because keys
						// left over from an earlier, longer list are not removed here.
						Object localObject3 = localJSONObject1.getJSONArray("experience_list");
						((Map)localObject2).put("experience_count", Integer.valueOf(((JSONArray)localObject3).length()));
						for (int i19 = 0; i19 < ((JSONArray)localObject3).length(); i19++)
						{
							JSONObject localJSONObject10 = (JSONObject)((JSONArray)localObject3).get(i19);
							((Map)localObject1).put(String.format("experience_date_%d", new Object[] { Integer.valueOf(i19) }), localJSONObject10.getString("experience_list_date"));
							((Map)localObject1).put(String.format("experience_content_%d", new Object[] { Integer.valueOf(i19) }), localJSONObject10.getString("experience_list_content"));
						}
						localObject3 = localJSONObject1.getJSONArray("enter_venue_list");
						((Map)localObject2).put("enter_venue_count", Integer.valueOf(((JSONArray)localObject3).length()));
						for (int i15 = 0; i15 < ((JSONArray)localObject3).length(); i15++)
						{
							JSONObject localJSONObject9 = (JSONObject)((JSONArray)localObject3).get(i15);
							((Map)localObject1).put(String.format("enter_venue_name_%d", new Object[] { Integer.valueOf(i15) }), localJSONObject9.getString("enter_venue_list_name"));
							((Map)localObject2).put(String.format("enter_venue_county_bit_id_%d", new Object[] { Integer.valueOf(i15) }), Integer.valueOf(localJSONObject9.getInt("enter_venue_list_county_bit_id")));
							((Map)localObject1).put(String.format("enter_venue_address_%d", new Object[] { Integer.valueOf(i15) }), localJSONObject9.getString("enter_venue_list_address"));
						}
						// The train_* details are read only when train_auditing_status is
						// non-zero. When it is 0, those keys may be absent, and only the status
						// itself is stored.
						int i1 = localJSONObject1.getInt("train_auditing_status");
						if (i1 != 0)
						{
							((Map)localObject2).put("train_course_train_id", Integer.valueOf(localJSONObject1.getInt("train_id")));
							((Map)localObject1).put("contact_phone", localJSONObject1.getString("contact_phone"));
							((Map)localObject1).put("train_course_name", localJSONObject1.getString("course_name"));
							((Map)localObject1).put("train_course_propaganda", localJSONObject1.getString("course_propaganda"));
							localObject3 = localJSONObject1.getJSONArray("course_special_list");
							((Map)localObject2).put("train_course_special_count", Integer.valueOf(((JSONArray)localObject3).length()));
							for (int i7 = 0; i7 < ((JSONArray)localObject3).length(); i7++)
							{
								JSONObject localJSONObject2 = (JSONObject)((JSONArray)localObject3).get(i7);
								((Map)localObject1).put(String.format("train_course_special_%d", new Object[] { Integer.valueOf(i7) }), localJSONObject2.getString("course_special_list_data"));
							}
							((Map)localObject1).put("train_course_price", localJSONObject1.getString("course_price"));
							((Map)localObject2).put("train_max_enroll_count", Integer.valueOf(localJSONObject1.getInt("max_train_enroll_count")));
							((Map)localObject2).put("train_fit_crowd", Integer.valueOf(localJSONObject1.getInt("train_fit_crowd")));
							((Map)localObject2).put("train_course_type", Integer.valueOf(localJSONObject1.getInt("course_type")));
							((Map)localObject2).put("train_course_count", Integer.valueOf(localJSONObject1.getInt("course_count")));
							((Map)localObject1).put("train_start_date", localJSONObject1.getString("train_start_date"));
							((Map)localObject1).put("train_end_date", localJSONObject1.getString("train_end_date"));
							((Map)localObject1).put("train_course_planned", localJSONObject1.getString("course_planned"));
							((Map)localObject2).put("train_province_id", Integer.valueOf(localJSONObject1.getInt("train_province_id")));
							((Map)localObject2).put("train_city_id", Integer.valueOf(localJSONObject1.getInt("train_city_id")));
							((Map)localObject2).put("train_county_id", Integer.valueOf(localJSONObject1.getInt("train_county_id")));
							((Map)localObject1).put("venue_address", localJSONObject1.getString("train_detailed_address"));
							((Map)localObject1).put("traffic_help", localJSONObject1.getString("traffic_help"));
							((Map)localObject1).put("venue_synopsis", localJSONObject1.getString("course_synopsis"));
							((Map)localObject1).put("train_special_note", localJSONObject1.getString("course_special_note"));
							((Map)localObject2).put("train_auditing_status", Integer.valueOf(i1));
							((Map)localObject1).put("train_auditing_failed_msg", localJSONObject1.getString("train_auditing_failed_msg"));
						}
						else
						{
							((Map)localObject2).put("train_auditing_status", Integer.valueOf(i1));
						}
						JSONArray localJSONArray = localJSONObject1.getJSONArray("photo_list");
						((Map)localObject2).put("album_photo_count", Integer.valueOf(localJSONArray.length()));
						for (int k = 0; k < localJSONArray.length(); k++)
						{
							JSONObject localJSONObject3 = (JSONObject)localJSONArray.get(k);
							((Map)localObject1).put(String.format("album_photo_url_%d", new Object[] { Integer.valueOf(k) }), localJSONObject3.getString("photo_list_url"));
						}
						activity.sessionStore.saveAll((Map)localObject1, (Map)localObject2);
						localObject1 = new Intent(activity, HallFragmentActivity.class);
						((Intent)localObject1).addFlags(268468224);
						activity.startActivity((Intent)localObject1);
					}
					else
					{
						activity.sessionStore.saveAccount(localJSONObject1.getInt("account_id"), localJSONObject1.getString("account"), i);
						Object localObject3 = new Intent(activity, CoachCertificationActivity.class);
						activity.startActivity((Intent)localObject3);
					}
				}
				else if (i == 1)
				{
					j = localJSONObject1.getInt("authentication_status");
					if (j != 0)
					{
						Object localObject1 = new HashMap();
						Object localObject2 = new HashMap();
						((Map)localObject2).put("account_id", Integer.valueOf(localJSONObject1.getInt("account_id")));
						((Map)localObject1).put("account", localJSONObject1.getString("account"));
						((Map)localObject2).put("authentication_type", Integer.valueOf(i));
						((Map)localObject2).put("authentication_status", Integer.valueOf(j));
						((Map)localObject1).put("nick_name", localJSONObject1.getString("nick_name"));
						((Map)localObject2).put("sex", Integer.valueOf(localJSONObject1.getInt("sex")));
						((Map)localObject1).put("head_pic_url", localJSONObject1.getString("head_pic_url"));
						((Map)localObject1).put("birthday", localJSONObject1.getString("birthday"));
						((Map)localObject1).put("height", localJSONObject1.getString("height"));
						((Map)localObject1).put("weight", localJSONObject1.getString("weight"));
						((Map)localObject2).put("province", Integer.valueOf(localJSONObject1.getInt("province")));
						((Map)localObject2).put("city", Integer.valueOf(localJSONObject1.getInt("city")));
						((Map)localObject2).put("teaching_project", Integer.valueOf(localJSONObject1.getInt("teaching_project")));
						((Map)localObject2).put("teach_age", Integer.valueOf(localJSONObject1.getInt("teach_age")));
						((Map)localObject1).put("id_number", localJSONObject1.getString("id_number"));
						((Map)localObject1).put("id_picture_url", localJSONObject1.getString("id_picture_url"));
						((Map)localObject1).put("signature", localJSONObject1.getString("signature"));
						((Map)localObject2).put("education", Integer.valueOf(localJSONObject1.getInt("education")));
						((Map)localObject1).put("school", localJSONObject1.getString("school"));
						((Map)localObject1).put("major", localJSONObject1.getString("major"));
						((Map)localObject2).put("pick_order_status", Integer.valueOf(localJSONObject1.getInt("pick_order_status")));
						((Map)localObject1).put("price_1v1", localJSONObject1.getString("price_1v1"));
						((Map)localObject1).put("price_1v2", localJSONObject1.getString("price_1v2"));
						((Map)localObject1).put("change_price_date", localJSONObject1.getString("change_price_date"));
						((Map)localObject2).put("enter_venue_status", Integer.valueOf(localJSONObject1.getInt("enter_venue_status")));
						((Map)localObject2).put("field_cost_status", Integer.valueOf(localJSONObject1.getInt("field_cost_status")));
						((Map)localObject2).put("door_service_status", Integer.valueOf(localJSONObject1.getInt("door_service_status")));
						((Map)localObject2).put("door_service_area_low", Integer.valueOf(localJSONObject1.getInt("door_service_area_low")));
						((Map)localObject2).put("door_service_area_high", Integer.valueOf(localJSONObject1.getInt("door_service_area_high")));
						((Map)localObject2).put("course_sunday", Integer.valueOf(localJSONObject1.getInt("course_sunday")));
						((Map)localObject2).put("course_monday", Integer.valueOf(localJSONObject1.getInt("course_monday")));
						((Map)localObject2).put("course_tuesday", Integer.valueOf(localJSONObject1.getInt("course_tuesday")));
						((Map)localObject2).put("course_wednesday", Integer.valueOf(localJSONObject1.getInt("course_wednesday")));
						((Map)localObject2).put("course_thursday", Integer.valueOf(localJSONObject1.getInt("course_thursday")));
						((Map)localObject2).put("course_friday", Integer.valueOf(localJSONObject1.getInt("course_friday")));
						((Map)localObject2).put("course_saturday", Integer.valueOf(localJSONObject1.getInt("course_saturday")));
						// This duplicates the type 0 branch except for train_*, which is never
						// read for type 1. A change to shared coach fields must be made in both
						// branches.
						Object localObject3 = localJSONObject1.getJSONArray("experience_list");
						((Map)localObject2).put("experience_count", Integer.valueOf(((JSONArray)localObject3).length()));
						for (int i18 = 0; i18 < ((JSONArray)localObject3).length(); i18++)
						{
							JSONObject localJSONObject8 = (JSONObject)((JSONArray)localObject3).get(i18);
							((Map)localObject1).put(String.format("experience_date_%d", new Object[] { Integer.valueOf(i18) }), localJSONObject8.getString("experience_list_date"));
							((Map)localObject1).put(String.format("experience_content_%d", new Object[] { Integer.valueOf(i18) }), localJSONObject8.getString("experience_list_content"));
						}
						localObject3 = localJSONObject1.getJSONArray("enter_venue_list");
						((Map)localObject2).put("enter_venue_count", Integer.valueOf(((JSONArray)localObject3).length()));
						for (int i14 = 0; i14 < ((JSONArray)localObject3).length(); i14++)
						{
							JSONObject localJSONObject7 = (JSONObject)((JSONArray)localObject3).get(i14);
							((Map)localObject1).put(String.format("enter_venue_name_%d", new Object[] { Integer.valueOf(i14) }), localJSONObject7.getString("enter_venue_list_name"));
							((Map)localObject2).put(String.format("enter_venue_county_bit_id_%d", new Object[] { Integer.valueOf(i14) }), Integer.valueOf(localJSONObject7.getInt("enter_venue_list_county_bit_id")));
							((Map)localObject1).put(String.format("enter_venue_address_%d", new Object[] { Integer.valueOf(i14) }), localJSONObject7.getString("enter_venue_list_address"));
						}
						localObject3 = localJSONObject1.getJSONArray("photo_list");
						((Map)localObject2).put("album_photo_count", Integer.valueOf(((JSONArray)localObject3).length()));
						for (int k = 0; k < ((JSONArray)localObject3).length(); k++)
						{
							JSONObject localJSONObject4 = (JSONObject)((JSONArray)localObject3).get(k);
							((Map)localObject1).put(String.format("album_photo_url_%d", new Object[] { Integer.valueOf(k) }), localJSONObject4.getString("photo_list_url"));
						}
						activity.sessionStore.saveAll((Map)localObject1, (Map)localObject2);
						localObject1 = new Intent(activity, HallFragmentActivity.class);
						((Intent)localObject1).addFlags(268468224);
						activity.startActivity((Intent)localObject1);
					}
					else
					{
						activity.sessionStore.saveAccount(localJSONObject1.getInt("account_id"), localJSONObject1.getString("account"), i);
						Object localObject3 = new Intent(activity, CoachCertificationActivity.class);
						activity.startActivity((Intent)localObject3);
					}
				}
				else if (i == 2)
				{
					j = localJSONObject1.getInt("authentication_status");
					if (j != 0)
					{
						Object localObject1 = new HashMap();
						Object localObject2 = new HashMap();
						String str3 = localJSONObject1.getString("account");
						((Map)localObject2).put("account_id", Integer.valueOf(localJSONObject1.getInt("account_id")));
						((Map)localObject1).put("account", str3);
						((Map)localObject2).put("authentication_type", Integer.valueOf(i));
						((Map)localObject2).put("authentication_status", Integer.valueOf(j));
						((Map)localObject1).put("contacts", localJSONObject1.getString("contacts"));
						((Map)localObject1).put("contact_phone", localJSONObject1.getString("contact_phone"));
						((Map)localObject1).put("venue_name", localJSONObject1.getString("venue_name"));
						((Map)localObject1).put("venue_address", localJSONObject1.getString("venue_address"));
						((Map)localObject1).put("traffic_help", localJSONObject1.getString("traffic_help"));
						((Map)localObject2).put("province", Integer.valueOf(localJSONObject1.getInt("province")));
						((Map)localObject2).put("city", Integer.valueOf(localJSONObject1.getInt("city")));
						((Map)localObject2).put("county", Integer.valueOf(localJSONObject1.getInt("county")));
						((Map)localObject2).put("business_type", Integer.valueOf(localJSONObject1.getInt("business_type")));
						((Map)localObject1).put("business_time", localJSONObject1.getString("business_time"));
						((Map)localObject2).put("free_wifi", Integer.valueOf(localJSONObject1.getInt("free_wifi")));
						((Map)localObject2).put("free_parking", Integer.valueOf(localJSONObject1.getInt("free_parking")));
						((Map)localObject2).put("free_bath", Integer.valueOf(localJSONObject1.getInt("free_bath")));
						((Map)localObject1).put("venue_synopsis", localJSONObject1.getString("venue_synopsis"));
						// business_validity_period is required only when authentication_method is
						// 0. For other methods it is neither read nor stored.
						int authMethod = localJSONObject1.getInt("authentication_method");
						((Map)localObject2).put("authentication_method", Integer.valueOf(authMethod));
						((Map)localObject1).put("nick_name", localJSONObject1.getString("nick_name"));
						((Map)localObject1).put("id_number", localJSONObject1.getString("id_number"));
						((Map)localObject1).put("id_picture_url", localJSONObject1.getString("id_picture_url"));
						((Map)localObject2).put("pick_order_status", Integer.valueOf(localJSONObject1.getInt("pick_order_status")));
						if (authMethod == 0) {
							((Map)localObject1).put("business_validity_period", localJSONObject1.getString("business_validity_period"));
						}
						JSONArray localJSONArray = localJSONObject1.getJSONArray("photo_list");
						((Map)localObject2).put("album_photo_count", Integer.valueOf(localJSONArray.length()));
						for (int k = 0; k < localJSONArray.length(); k++)
						{
							JSONObject localJSONObject5 = (JSONObject)localJSONArray.get(k);
							((Map)localObject1).put(String.format("album_photo_url_%d", new Object[] { Integer.valueOf(k) }), localJSONObject5.getString("photo_list_url"));
						}
						activity.sessionStore.saveAll((Map)localObject1, (Map)localObject2);
						// The server's venue_service_version is stored per account. It is sent as
						// venue_service_version on the next login for the same account.
						activity.databaseHelper.saveAccountSyncVersion(str3, localJSONObject1.getInt("venue_service_version"));
						JSONArray localJSONArray2 = localJSONObject1.getJSONArray("service_list");
						// An empty service_list leaves the stored services untouched instead of
						// clearing them.
						if (localJSONArray2.length() > 0)
						{
							// Every service field is stored as a string, including counts, prices
							// and statuses. The _id comes from service_list_id.
							ArrayList localArrayList = new ArrayList();
							for (int l = 0; l < localJSONArray2.length(); l++)
							{
								JSONObject localJSONObject6 = (JSONObject)localJSONArray2.get(l);
								Map localMap1 = new HashMap();
								localMap1.put("_id", localJSONObject6.getString("service_list_id"));
								localMap1.put("service_name", localJSONObject6.getString("service_list_name"));
								localMap1.put("max_order_count", localJSONObject6.getString("service_list_order_count"));
								localMap1.put("service_price", localJSONObject6.getString("service_list_price"));
								localMap1.put("service_time_start", localJSONObject6.getString("service_list_time_start"));
								localMap1.put("service_time_end", localJSONObject6.getString("service_list_time_end"));
								localMap1.put("sex_limit", localJSONObject6.getString("service_list_sex_limit"));
								localMap1.put("age_limit", localJSONObject6.getString("service_list_age_limit"));
								localMap1.put("fit_crowd", localJSONObject6.getString("service_list_fit_crowd"));
								localMap1.put("buy_tips", localJSONObject6.getString("service_list_buy_tips"));
								localMap1.put("service_week", localJSONObject6.getString("service_list_week"));
								localMap1.put("auditing_status", localJSONObject6.getString("service_list_auditing_status"));
								localMap1.put("delete_status", localJSONObject6.getString("service_list_delete_status"));
								localArrayList.add(localMap1);
							}
							activity.databaseHelper.saveVenueServices(str3, localArrayList);
						}
						// The database helper is closed only on this type 2 success path. On other
						// paths it stays open after getVenueServiceSyncVersion.
						activity.databaseHelper.close();
						localObject1 = new Intent(activity, HallFragmentActivity.class);
						((Intent)localObject1).addFlags(268468224);
						activity.startActivity((Intent)localObject1);
					}
					else
					{
						activity.sessionStore.saveAccount(localJSONObject1.getInt("account_id"), localJSONObject1.getString("account"), i);
						Object localObject3 = new Intent(activity, GymCertificationActivity.class);
						activity.startActivity((Intent)localObject3);
					}
				}
			}
			else
			{
				postMessage(localJSONObject1.getString("msg"));
			}
		}
		catch (JSONException localJSONException)
		{
			// JSONException is the only exception caught here. Anything else thrown by postForm or
			// the stores escapes run() and terminates this thread without posting a message.
			localJSONException.printStackTrace();
			postMessage(activity.getString(R.string.intent_break));
		}
	}
}
