/*
 * Logs in on a background thread and routes the user by account type. run() posts the account, the
 * password and the locally stored venue service sync version to the login endpoint, then parses
 * the JSON reply. A "0" status saves the credentials and branches on authentication_type 0, 1 or
 * 2. A nonzero authentication_status stores the profile through accountInfo and opens the hall as
 * a fresh task; a zero status stores only id, account and type and opens a certification screen.
 * Every user-facing text goes back to the UI thread through the activity's handler as message code
 * 1.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by RegisterThread after a successful registration, so it also runs right after sign-up.
 */
class RegisterLoginThread extends Thread
{
	/**
	 * The registration screen whose inputs, handler, stores and database helper this thread reads
	 * and writes.
	 */
	final RegisterActivity activity;

	RegisterLoginThread(RegisterActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Wraps text in a message with what = 1 on the activity's handler, the only code ToastHandler
	 * shows, so the toast appears on the UI thread rather than this worker thread.
	 */
	private void sendMessage(String text)
	{
		Message message = Message.obtain(this.activity.handler, 1);
		message.obj = text;
		message.sendToTarget();
	}

	public void run()
	{
		// index shared by the photo and service list loops below
		int i = 0;
		// Form fields for the login request, all sent as strings.
		HashMap params = new HashMap();
		String account = this.activity.usernameInput.getText().toString();
		String password = this.activity.passwordInput.getText().toString();
		params.put("account", account);
		params.put("password", password);
		// Sends the service version held locally for this account; type 2 replies carry a
		// venue_service_version that is written back below, so the two form a round trip.
		int serviceVersion = this.activity.databaseHelper.getVenueServiceSyncVersion(account);
		String serviceVersionText = String.valueOf(serviceVersion);
		params.put("venue_service_version", serviceVersionText);
		// Network call on this worker thread; run() gets its result synchronously before parsing.
		String response = HttpUtils.postForm(params, "utf-8", "https://www.service.example/api/Login.php");
		try
		{
			// A reply that isn't a JSON object makes the constructor throw JSONException, which
			// lands in the catch at the end.
			JSONObject json = new JSONObject(response);
			String status = json.getString("status");
			// The server reports success as the string "0"; any other value shows the server's msg
			// and does nothing else.
			if (status.equals("0"))
			{
				// Credentials are saved before any profile parsing, so a later JSONException still
				// leaves them stored even though no screen is opened.
				this.activity.userStore.saveCredentials(account, password);
				String msg = json.getString("msg");
				sendMessage(msg);
				// Only types 0, 1 and 2 are handled; any other type shows the msg toast and stops
				// there, with no navigation.
				int authenticationType = json.getInt("authentication_type");
				if (authenticationType == 0)
				{
					// A nonzero authentication_status leads to the full profile save and the hall;
					// zero means certification isn't done yet.
					int authenticationStatus = json.getInt("authentication_status");
					if (authenticationStatus != 0)
					{
						// text values and numeric values are stored separately
						HashMap stringInfo = new HashMap();
						HashMap intInfo = new HashMap();
						// Each getInt or getString throws JSONException when its key is missing or
						// can't be converted, which abandons the whole branch before saveAll runs.
						int accountId = json.getInt("account_id");
						intInfo.put("account_id", accountId);
						String accountName = json.getString("account");
						stringInfo.put("account", accountName);
						// The type and status read above are stored with the profile so later
						// screens can tell the account kind without asking the server.
						intInfo.put("authentication_type", authenticationType);
						intInfo.put("authentication_status", authenticationStatus);
						String nickName = json.getString("nick_name");
						stringInfo.put("nick_name", nickName);
						int sex = json.getInt("sex");
						intInfo.put("sex", sex);
						String headPicUrl = json.getString("head_pic_url");
						stringInfo.put("head_pic_url", headPicUrl);
						String birthday = json.getString("birthday");
						stringInfo.put("birthday", birthday);
						String height = json.getString("height");
						stringInfo.put("height", height);
						String weight = json.getString("weight");
						stringInfo.put("weight", weight);
						int province = json.getInt("province");
						intInfo.put("province", province);
						int city = json.getInt("city");
						intInfo.put("city", city);
						int teachingProject = json.getInt("teaching_project");
						intInfo.put("teaching_project", teachingProject);
						int teachAge = json.getInt("teach_age");
						intInfo.put("teach_age", teachAge);
						String idNumber = json.getString("id_number");
						stringInfo.put("id_number", idNumber);
						String idPictureUrl = json.getString("id_picture_url");
						stringInfo.put("id_picture_url", idPictureUrl);
						String signature = json.getString("signature");
						stringInfo.put("signature", signature);
						int education = json.getInt("education");
						intInfo.put("education", education);
						String school = json.getString("school");
						stringInfo.put("school", school);
						String major = json.getString("major");
						stringInfo.put("major", major);
						int pickOrderStatus = json.getInt("pick_order_status");
						intInfo.put("pick_order_status", pickOrderStatus);
						String price1v1 = json.getString("price_1v1");
						stringInfo.put("price_1v1", price1v1);
						String price1v2 = json.getString("price_1v2");
						stringInfo.put("price_1v2", price1v2);
						String changePriceDate = json.getString("change_price_date");
						stringInfo.put("change_price_date", changePriceDate);
						int enterVenueStatus = json.getInt("enter_venue_status");
						intInfo.put("enter_venue_status", enterVenueStatus);
						int fieldCostStatus = json.getInt("field_cost_status");
						intInfo.put("field_cost_status", fieldCostStatus);
						int doorServiceStatus = json.getInt("door_service_status");
						intInfo.put("door_service_status", doorServiceStatus);
						int doorServiceAreaLow = json.getInt("door_service_area_low");
						intInfo.put("door_service_area_low", doorServiceAreaLow);
						int doorServiceAreaHigh = json.getInt("door_service_area_high");
						intInfo.put("door_service_area_high", doorServiceAreaHigh);
						int courseSunday = json.getInt("course_sunday");
						intInfo.put("course_sunday", courseSunday);
						int courseMonday = json.getInt("course_monday");
						intInfo.put("course_monday", courseMonday);
						int courseTuesday = json.getInt("course_tuesday");
						intInfo.put("course_tuesday", courseTuesday);
						int courseWednesday = json.getInt("course_wednesday");
						intInfo.put("course_wednesday", courseWednesday);
						int courseThursday = json.getInt("course_thursday");
						intInfo.put("course_thursday", courseThursday);
						int courseFriday = json.getInt("course_friday");
						intInfo.put("course_friday", courseFriday);
						int courseSaturday = json.getInt("course_saturday");
						intInfo.put("course_saturday", courseSaturday);
						// Lists are flattened into indexed keys: the count goes into intInfo and
						// each item into stringInfo with its index as a suffix. With two entries
						// this gives experience_count = 2 and the keys experience_date_0,
						// experience_content_0, experience_date_1 and experience_content_1.
						JSONArray experienceList = json.getJSONArray("experience_list");
						int experienceCount = experienceList.length();
						intInfo.put("experience_count", experienceCount);
						int experienceIndex = 0;
						JSONObject experience;
						String dateKey;
						String date;
						// Each element is cast to JSONObject, so an array element of another kind
						// throws ClassCastException, which the JSONException catch does not cover.
						while (experienceIndex < experienceList.length())
						{
							experience = (JSONObject)experienceList.get(experienceIndex);
							dateKey = String.format("experience_date_%d", experienceIndex);
							date = experience.getString("experience_list_date");
							stringInfo.put(dateKey, date);
							String contentKey = String.format("experience_content_%d", experienceIndex);
							String content = experience.getString("experience_list_content");
							stringInfo.put(contentKey, content);
							experienceIndex++;
						}
						// Venue entries follow the same indexed pattern; only type 0 reads this
						// list.
						JSONArray enterVenueList = json.getJSONArray("enter_venue_list");
						int enterVenueCount = enterVenueList.length();
						intInfo.put("enter_venue_count", enterVenueCount);
						int venueIndex = 0;
						JSONObject venue;
						String countyKey;
						while (venueIndex < enterVenueList.length())
						{
							venue = (JSONObject)enterVenueList.get(venueIndex);
							String nameKey = String.format("enter_venue_name_%d", venueIndex);
							String venueName = venue.getString("enter_venue_list_name");
							stringInfo.put(nameKey, venueName);
							// The county id is numeric, so it goes into intInfo while the name and
							// address of the same venue go into stringInfo under the same index.
							countyKey = String.format("enter_venue_county_bit_id_%d", venueIndex);
							int countyBitId = venue.getInt("enter_venue_list_county_bit_id");
							intInfo.put(countyKey, countyBitId);
							String addressKey = String.format("enter_venue_address_%d", venueIndex);
							String address = venue.getString("enter_venue_list_address");
							stringInfo.put(addressKey, address);
							venueIndex++;
						}
						// Train course details are read only when train_auditing_status is
						// nonzero; either way the status itself is stored.
						int trainAuditingStatus = json.getInt("train_auditing_status");
						if (trainAuditingStatus != 0)
						{
							// The train id is stored with a train_course_ prefix, so readers must
							// use the stored key, not the JSON one.
							int trainId = json.getInt("train_id");
							intInfo.put("train_course_train_id", trainId);
							String contactPhone = json.getString("contact_phone");
							stringInfo.put("contact_phone", contactPhone);
							String courseName = json.getString("course_name");
							stringInfo.put("train_course_name", courseName);
							String coursePropaganda = json.getString("course_propaganda");
							stringInfo.put("train_course_propaganda", coursePropaganda);
							// Special items use the same count-plus-indexed-keys scheme, for
							// example train_course_special_0 and so on.
							JSONArray courseSpecialList = json.getJSONArray("course_special_list");
							int courseSpecialCount = courseSpecialList.length();
							intInfo.put("train_course_special_count", courseSpecialCount);
							int specialIndex = 0;
							while (specialIndex < courseSpecialList.length())
							{
								JSONObject special = (JSONObject)courseSpecialList.get(specialIndex);
								String specialKey = String.format("train_course_special_%d", specialIndex);
								String specialData = special.getString("course_special_list_data");
								stringInfo.put(specialKey, specialData);
								specialIndex++;
							}
							String coursePrice = json.getString("course_price");
							stringInfo.put("train_course_price", coursePrice);
							int maxEnrollCount = json.getInt("max_train_enroll_count");
							intInfo.put("train_max_enroll_count", maxEnrollCount);
							int trainFitCrowd = json.getInt("train_fit_crowd");
							intInfo.put("train_fit_crowd", trainFitCrowd);
							int courseType = json.getInt("course_type");
							intInfo.put("train_course_type", courseType);
							int courseCount = json.getInt("course_count");
							intInfo.put("train_course_count", courseCount);
							String trainStartDate = json.getString("train_start_date");
							stringInfo.put("train_start_date", trainStartDate);
							String trainEndDate = json.getString("train_end_date");
							stringInfo.put("train_end_date", trainEndDate);
							String coursePlanned = json.getString("course_planned");
							stringInfo.put("train_course_planned", coursePlanned);
							int trainProvinceId = json.getInt("train_province_id");
							intInfo.put("train_province_id", trainProvinceId);
							int trainCityId = json.getInt("train_city_id");
							intInfo.put("train_city_id", trainCityId);
							int trainCountyId = json.getInt("train_county_id");
							intInfo.put("train_county_id", trainCountyId);
							// The detailed address is stored under venue_address and the synopsis
							// below under venue_synopsis, the same keys a type 2 account uses for
							// its venue fields.
							String detailedAddress = json.getString("train_detailed_address");
							stringInfo.put("venue_address", detailedAddress);
							String trafficHelp = json.getString("traffic_help");
							stringInfo.put("traffic_help", trafficHelp);
							String courseSynopsis = json.getString("course_synopsis");
							stringInfo.put("venue_synopsis", courseSynopsis);
							String specialNote = json.getString("course_special_note");
							stringInfo.put("train_special_note", specialNote);
							// Stored inside this block and again in the else, so the key exists
							// whichever way the status goes.
							intInfo.put("train_auditing_status", trainAuditingStatus);
							String failedMsg = json.getString("train_auditing_failed_msg");
							stringInfo.put("train_auditing_failed_msg", failedMsg);
						}
						else
						{
							intInfo.put("train_auditing_status", trainAuditingStatus);
						}
						// Album photos end up as album_photo_count plus album_photo_url_0,
						// album_photo_url_1 and so on.
						JSONArray photoList = json.getJSONArray("photo_list");
						int photoCount = photoList.length();
						intInfo.put("album_photo_count", photoCount);
						// The photo loop is the only one that uses i on this path, so it starts
						// from 0.
						while (i < photoList.length())
						{
							JSONObject photo = (JSONObject)photoList.get(i);
							String photoKey = String.format("album_photo_url_%d", i);
							String photoUrl = photo.getString("photo_list_url");
							stringInfo.put(photoKey, photoUrl);
							i++;
						}
						// The strings and integers are saved together in one call once every field
						// and list has parsed.
						this.activity.accountInfo.saveAll(stringInfo, intInfo);
						// Reached only after a full successful parse; back from the hall then
						// leaves the app instead of returning to registration.
						Intent intent = new Intent(this.activity, HallFragmentActivity.class);
						// new task, clearing the back stack
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						this.activity.startActivity(intent);
					}
					else
					{
						// Unverified accounts keep just id, account name and type, which is enough
						// for the certification screen to continue.
						int accountId = json.getInt("account_id");
						String accountName = json.getString("account");
						this.activity.accountInfo.saveAccount(accountId, accountName, authenticationType);
						// Started without flags, so the registration screen stays on the back
						// stack.
						Intent intent = new Intent(this.activity, CoachCertificationActivity.class);
						this.activity.startActivity(intent);
					}
				}
				else if (authenticationType == 1)
				{
					// Type 1 follows the type 0 profile path but without the venue list and train
					// course fields.
					int authenticationStatus = json.getInt("authentication_status");
					if (authenticationStatus != 0)
					{
						// The key names match type 0 so the same stored profile can be read for
						// either coach type.
						HashMap stringInfo = new HashMap();
						HashMap intInfo = new HashMap();
						int accountId = json.getInt("account_id");
						intInfo.put("account_id", accountId);
						String accountName = json.getString("account");
						stringInfo.put("account", accountName);
						intInfo.put("authentication_type", authenticationType);
						intInfo.put("authentication_status", authenticationStatus);
						String nickName = json.getString("nick_name");
						stringInfo.put("nick_name", nickName);
						int sex = json.getInt("sex");
						intInfo.put("sex", sex);
						String headPicUrl = json.getString("head_pic_url");
						stringInfo.put("head_pic_url", headPicUrl);
						String birthday = json.getString("birthday");
						stringInfo.put("birthday", birthday);
						String height = json.getString("height");
						stringInfo.put("height", height);
						String weight = json.getString("weight");
						stringInfo.put("weight", weight);
						int province = json.getInt("province");
						intInfo.put("province", province);
						int city = json.getInt("city");
						intInfo.put("city", city);
						int teachingProject = json.getInt("teaching_project");
						intInfo.put("teaching_project", teachingProject);
						int teachAge = json.getInt("teach_age");
						intInfo.put("teach_age", teachAge);
						String idNumber = json.getString("id_number");
						stringInfo.put("id_number", idNumber);
						String idPictureUrl = json.getString("id_picture_url");
						stringInfo.put("id_picture_url", idPictureUrl);
						String signature = json.getString("signature");
						stringInfo.put("signature", signature);
						int education = json.getInt("education");
						intInfo.put("education", education);
						String school = json.getString("school");
						stringInfo.put("school", school);
						String major = json.getString("major");
						stringInfo.put("major", major);
						int pickOrderStatus = json.getInt("pick_order_status");
						intInfo.put("pick_order_status", pickOrderStatus);
						String price1v1 = json.getString("price_1v1");
						stringInfo.put("price_1v1", price1v1);
						String price1v2 = json.getString("price_1v2");
						stringInfo.put("price_1v2", price1v2);
						String changePriceDate = json.getString("change_price_date");
						stringInfo.put("change_price_date", changePriceDate);
						int enterVenueStatus = json.getInt("enter_venue_status");
						intInfo.put("enter_venue_status", enterVenueStatus);
						int fieldCostStatus = json.getInt("field_cost_status");
						intInfo.put("field_cost_status", fieldCostStatus);
						int doorServiceStatus = json.getInt("door_service_status");
						intInfo.put("door_service_status", doorServiceStatus);
						int doorServiceAreaLow = json.getInt("door_service_area_low");
						intInfo.put("door_service_area_low", doorServiceAreaLow);
						int doorServiceAreaHigh = json.getInt("door_service_area_high");
						intInfo.put("door_service_area_high", doorServiceAreaHigh);
						int courseSunday = json.getInt("course_sunday");
						intInfo.put("course_sunday", courseSunday);
						int courseMonday = json.getInt("course_monday");
						intInfo.put("course_monday", courseMonday);
						int courseTuesday = json.getInt("course_tuesday");
						intInfo.put("course_tuesday", courseTuesday);
						int courseWednesday = json.getInt("course_wednesday");
						intInfo.put("course_wednesday", courseWednesday);
						int courseThursday = json.getInt("course_thursday");
						intInfo.put("course_thursday", courseThursday);
						int courseFriday = json.getInt("course_friday");
						intInfo.put("course_friday", courseFriday);
						int courseSaturday = json.getInt("course_saturday");
						intInfo.put("course_saturday", courseSaturday);
						// Experience entries use the same indexed keys as in type 0.
						JSONArray experienceList = json.getJSONArray("experience_list");
						int experienceCount = experienceList.length();
						intInfo.put("experience_count", experienceCount);
						int experienceIndex = 0;
						JSONObject experience;
						String dateKey;
						String date;
						while (experienceIndex < experienceList.length())
						{
							experience = (JSONObject)experienceList.get(experienceIndex);
							dateKey = String.format("experience_date_%d", experienceIndex);
							date = experience.getString("experience_list_date");
							stringInfo.put(dateKey, date);
							String contentKey = String.format("experience_content_%d", experienceIndex);
							String content = experience.getString("experience_list_content");
							stringInfo.put(contentKey, content);
							experienceIndex++;
						}
						// Again the only loop using i on this path, so it starts from 0.
						JSONArray photoList = json.getJSONArray("photo_list");
						int photoCount = photoList.length();
						intInfo.put("album_photo_count", photoCount);
						while (i < photoList.length())
						{
							JSONObject photo = (JSONObject)photoList.get(i);
							String photoKey = String.format("album_photo_url_%d", i);
							String photoUrl = photo.getString("photo_list_url");
							stringInfo.put(photoKey, photoUrl);
							i++;
						}
						// Saved in one call, as in type 0, only after the whole reply has parsed.
						this.activity.accountInfo.saveAll(stringInfo, intInfo);
						Intent intent = new Intent(this.activity, HallFragmentActivity.class);
						// new task, clearing the back stack
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						this.activity.startActivity(intent);
					}
					else
					{
						// Type 1 accounts without authentication also go to the coach
						// certification screen.
						int accountId = json.getInt("account_id");
						String accountName = json.getString("account");
						this.activity.accountInfo.saveAccount(accountId, accountName, authenticationType);
						Intent intent = new Intent(this.activity, CoachCertificationActivity.class);
						this.activity.startActivity(intent);
					}
				}
				else if (authenticationType == 2)
				{
					// Type 2 reads a different field set: venue, business and amenity data instead
					// of a coach profile.
					int authenticationStatus = json.getInt("authentication_status");
					if (authenticationStatus != 0)
					{
						HashMap stringInfo = new HashMap();
						HashMap intInfo = new HashMap();
						// The account name is read first here because it also keys the database
						// writes further down.
						String accountName = json.getString("account");
						int accountId = json.getInt("account_id");
						intInfo.put("account_id", accountId);
						stringInfo.put("account", accountName);
						intInfo.put("authentication_type", authenticationType);
						intInfo.put("authentication_status", authenticationStatus);
						// Contact, venue and business text fields go into stringInfo; ids, types
						// and the free amenity flags go into intInfo.
						String contacts = json.getString("contacts");
						stringInfo.put("contacts", contacts);
						String contactPhone = json.getString("contact_phone");
						stringInfo.put("contact_phone", contactPhone);
						String venueName = json.getString("venue_name");
						stringInfo.put("venue_name", venueName);
						String venueAddress = json.getString("venue_address");
						stringInfo.put("venue_address", venueAddress);
						String trafficHelp = json.getString("traffic_help");
						stringInfo.put("traffic_help", trafficHelp);
						int province = json.getInt("province");
						intInfo.put("province", province);
						int city = json.getInt("city");
						intInfo.put("city", city);
						int county = json.getInt("county");
						intInfo.put("county", county);
						int businessType = json.getInt("business_type");
						intInfo.put("business_type", businessType);
						String businessTime = json.getString("business_time");
						stringInfo.put("business_time", businessTime);
						int freeWifi = json.getInt("free_wifi");
						intInfo.put("free_wifi", freeWifi);
						int freeParking = json.getInt("free_parking");
						intInfo.put("free_parking", freeParking);
						int freeBath = json.getInt("free_bath");
						intInfo.put("free_bath", freeBath);
						String venueSynopsis = json.getString("venue_synopsis");
						stringInfo.put("venue_synopsis", venueSynopsis);
						// The authentication method decides below whether business_validity_period
						// is read.
						int authenticationMethod = json.getInt("authentication_method");
						intInfo.put("authentication_method", authenticationMethod);
						String nickName = json.getString("nick_name");
						stringInfo.put("nick_name", nickName);
						String idNumber = json.getString("id_number");
						stringInfo.put("id_number", idNumber);
						String idPictureUrl = json.getString("id_picture_url");
						stringInfo.put("id_picture_url", idPictureUrl);
						int pickOrderStatus = json.getInt("pick_order_status");
						intInfo.put("pick_order_status", pickOrderStatus);
						// Only method 0 carries a business validity period; for other methods the
						// key is left out of the saved profile.
						if (authenticationMethod == 0)
						{
							String businessValidityPeriod = json.getString("business_validity_period");
							stringInfo.put("business_validity_period", businessValidityPeriod);
						}
						// This path indexes photos with its own counter, leaving i at 0 for the
						// service loop.
						JSONArray photoList = json.getJSONArray("photo_list");
						int photoCount = photoList.length();
						intInfo.put("album_photo_count", photoCount);
						int photoIndex = 0;
						while (photoIndex < photoList.length())
						{
							JSONObject photo = (JSONObject)photoList.get(photoIndex);
							String photoKey = String.format("album_photo_url_%d", photoIndex);
							String photoUrl = photo.getString("photo_list_url");
							stringInfo.put(photoKey, photoUrl);
							photoIndex++;
						}
						// The profile is saved before the service data, so a parse failure in the
						// service list leaves the profile stored but opens no screen.
						this.activity.accountInfo.saveAll(stringInfo, intInfo);
						// The server's current service version replaces the one that was sent in
						// the request.
						int venueServiceVersion = json.getInt("venue_service_version");
						this.activity.databaseHelper.saveAccountSyncVersion(accountName, venueServiceVersion);
						// An empty service list skips the database write entirely, so any services
						// already stored for the account are kept.
						JSONArray serviceList = json.getJSONArray("service_list");
						if (serviceList.length() > 0)
						{
							ArrayList services = new ArrayList();
							// Uses i, still 0 on this path, to walk the service list.
							while (i < serviceList.length())
							{
								JSONObject service = (JSONObject)serviceList.get(i);
								// One map per service with keys named like database columns; every
								// value is read with getString, so numeric JSON values arrive as
								// their string form.
								HashMap serviceInfo = new HashMap();
								String serviceId = service.getString("service_list_id");
								serviceInfo.put("_id", serviceId);
								String serviceName = service.getString("service_list_name");
								serviceInfo.put("service_name", serviceName);
								String maxOrderCount = service.getString("service_list_order_count");
								serviceInfo.put("max_order_count", maxOrderCount);
								String servicePrice = service.getString("service_list_price");
								serviceInfo.put("service_price", servicePrice);
								String serviceTimeStart = service.getString("service_list_time_start");
								serviceInfo.put("service_time_start", serviceTimeStart);
								String serviceTimeEnd = service.getString("service_list_time_end");
								serviceInfo.put("service_time_end", serviceTimeEnd);
								String sexLimit = service.getString("service_list_sex_limit");
								serviceInfo.put("sex_limit", sexLimit);
								String ageLimit = service.getString("service_list_age_limit");
								serviceInfo.put("age_limit", ageLimit);
								String fitCrowd = service.getString("service_list_fit_crowd");
								serviceInfo.put("fit_crowd", fitCrowd);
								String buyTips = service.getString("service_list_buy_tips");
								serviceInfo.put("buy_tips", buyTips);
								String serviceWeek = service.getString("service_list_week");
								serviceInfo.put("service_week", serviceWeek);
								String auditingStatus = service.getString("service_list_auditing_status");
								serviceInfo.put("auditing_status", auditingStatus);
								String deleteStatus = service.getString("service_list_delete_status");
								serviceInfo.put("delete_status", deleteStatus);
								services.add(serviceInfo);
								i++;
							}
							// All services for the account are written in one call after the list
							// has fully parsed.
							this.activity.databaseHelper.saveVenueServices(accountName, services);
						}
						// The helper is closed only on this path, after the last database write of
						// the type 2 login.
						this.activity.databaseHelper.close();
						// Opened only after the profile, the version and the services have been
						// handled.
						Intent intent = new Intent(this.activity, HallFragmentActivity.class);
						// new task, clearing the back stack
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						this.activity.startActivity(intent);
					}
					else
					{
						// Type 2 accounts without authentication are sent to the gym certification
						// screen instead.
						int accountId = json.getInt("account_id");
						String accountName = json.getString("account");
						this.activity.accountInfo.saveAccount(accountId, accountName, authenticationType);
						Intent intent = new Intent(this.activity, GymCertificationActivity.class);
						this.activity.startActivity(intent);
					}
				}
			}
			else
			{
				// A failure status still carries a server msg, which is shown as is.
				String msg = json.getString("msg");
				sendMessage(msg);
			}
		}
		catch (JSONException e)
		{
			// Covers any missing or malformed field on every branch; the user sees the
			// intent_break string instead of the server text.
			e.printStackTrace();
			String errorText = this.activity.getString(R.string.intent_break);
			sendMessage(errorText);
		}
	}
}
