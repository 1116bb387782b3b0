/*
 * Refreshes cached startup data on a background thread before the app goes on to start or log in.
 * run makes seven requests in a fixed order: cities, advertisements, enter guide, coach project
 * types, sparring project types, venue business types and app update info. A step is skipped when
 * the activity's matching loaded flag is already set, and each request sends the version the app
 * already holds. Parsers post lists to startupDataHandler (what 2 to 6, version in arg1) or write
 * to updatePrefs. Each returns whether parsing worked, and that result becomes the loaded flag.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Message;

import com.bravivia.sportsonlinecoach.appinfo.AppVersion;
import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateChecker extends Thread
{
	final MainActivity activity;
	
	UpdateChecker(final MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * Message what 1 asks startupDataHandler to show msg as a toast; each parser uses it to report
	 * a bad reply.
	 */
	private void sendToast(final String msg)
	{
		Message message = Message.obtain(activity.startupDataHandler, 1);
        message.obj = msg;
        message.sendToTarget();
	}
	
	/**
	 * Flattens the province, city and county arrays into one list, told apart by city_type "1",
	 * "2" and "3". Cities point to provinces through province_id, and counties point to cities
	 * through city_id. A reply with 2 provinces, 3 cities and 5 counties yields 10 maps in that
	 * order, posted as what 2 with city_version in arg1.
	 */
	private boolean parseCityList(final String result)
	{
		try
		{
			final JSONObject jsonObject = new JSONObject(result);
			// An update value of 0 or less means the held version is current, so nothing is
			// posted, yet true is still returned and the step counts as loaded; every parser below
			// follows this rule.
			if(jsonObject.getInt("update") > 0)
			{
				// 有新的数据
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				// 省
				JSONArray jsonArray = jsonObject.getJSONArray("provincelist");
				for(int i = 0; i < jsonArray.length(); ++i)
				{
					Map<String, String> item = new HashMap<String, String>();
					JSONObject obj = (JSONObject)jsonArray.get(i);
					item.put("city_type", "1");
					item.put("_id", obj.getString("id"));
					item.put("province_name", obj.getString("province_name"));
					item.put("open_status", obj.getString("open_status"));
					items.add(item);
				}
				// 市
				jsonArray = jsonObject.getJSONArray("citylist");
				for(int i = 0; i < jsonArray.length(); ++i)
				{
					Map<String, String> item = new HashMap<String, String>();
					JSONObject obj = (JSONObject)jsonArray.get(i);
					item.put("city_type", "2");
					item.put("_id", obj.getString("id"));
					item.put("province_id", obj.getString("province_id"));
					item.put("city_name", obj.getString("city_name"));
					item.put("open_status", obj.getString("open_status"));
					items.add(item);
				}
				// 区
				jsonArray = jsonObject.getJSONArray("countylist");
				for(int i = 0; i < jsonArray.length(); ++i)
				{
					Map<String, String> item = new HashMap<String, String>();
					JSONObject obj = (JSONObject)jsonArray.get(i);
					item.put("city_type", "3");
					item.put("_id", obj.getString("id"));
					item.put("city_id", obj.getString("city_id"));
					item.put("county_name", obj.getString("county_name"));
					item.put("bit_id", obj.getString("bit_id"));
					item.put("open_status", obj.getString("open_status"));
					items.add(item);
				}
				Message message = Message.obtain(activity.startupDataHandler, 2);
				message.obj = items;
				message.arg1 = jsonObject.getInt("city_version");
	            message.sendToTarget();
			}
			return true;
		}
		catch(JSONException e)
        {
            e.printStackTrace();
            sendToast(activity.getString(R.string.intent_break));
        }
		// Reached only after a JSONException, for example a missing field in any single row, which
		// drops the whole reply and leaves cityListLoaded false.
		return false;
	}
	
	/**
	 * Advertisements follow the same pattern: each row keeps only id (as _id) and img_url, and the
	 * list is posted as what 3 with advertisement_version in arg1.
	 */
	private boolean parseAdvertisementList(final String result)
	{
		try
		{
			final JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.getInt("update") > 0)
			{
				// 有新的数据
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				JSONArray jsonArray = jsonObject.getJSONArray("advertisement_list");
				for(int i = 0; i < jsonArray.length(); ++i)
				{
					Map<String, String> item = new HashMap<String, String>();
					JSONObject obj = (JSONObject)jsonArray.get(i);
					item.put("_id", obj.getString("id"));
					item.put("img_url", obj.getString("img_url"));
					items.add(item);
				}
				Message message = Message.obtain(activity.startupDataHandler, 3);
				message.obj = items;
				message.arg1 = jsonObject.getInt("advertisement_version");
	            message.sendToTarget();
			}
			return true;
		}
		catch(JSONException e)
        {
            e.printStackTrace();
            sendToast(activity.getString(R.string.intent_break));
        }
		return false;
	}
	
	/**
	 * The enter guide is not posted to the handler; on an update its text and version go straight
	 * to updatePrefs.saveEnterGuide from this thread.
	 */
	private boolean parseEnterGuide(final String result)
	{
		try
		{
			final JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.getInt("update") > 0)
			{
				activity.updatePrefs.saveEnterGuide(jsonObject.getString("enter_guide"), jsonObject.getInt("enter_guide_version"));
			}
			return true;
		}
		catch(JSONException e)
        {
            e.printStackTrace();
            sendToast(activity.getString(R.string.intent_break));
        }
		return false;
	}
	
	/**
	 * Coach, sparring and venue business types share one row shape read from typeList (_id,
	 * type_name, sort_index, all as strings). Only the handler code and version key differ; here
	 * it is what 4 with coach_project_type_version.
	 */
	private boolean parseCoachProjectTypes(final String result)
	{
		try
		{
			final JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.getInt("update") > 0)
			{
				// 有新的数据
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				JSONArray jsonArray = jsonObject.getJSONArray("typeList");
				for(int i = 0; i < jsonArray.length(); ++i)
				{
					Map<String, String> item = new HashMap<String, String>();
					JSONObject obj = (JSONObject)jsonArray.get(i);
					item.put("_id", obj.getString("id"));
					item.put("type_name", obj.getString("type_name"));
					item.put("sort_index", obj.getString("sort_index"));
					items.add(item);
				}
				Message message = Message.obtain(activity.startupDataHandler, 4);
				message.obj = items;
				message.arg1 = jsonObject.getInt("coach_project_type_version");
	            message.sendToTarget();
			}
			return true;
		}
		catch(JSONException e)
        {
            e.printStackTrace();
            sendToast(activity.getString(R.string.intent_break));
        }
		return false;
	}
	
	/**
	 * Sparring project types are posted as what 5 with sparring_project_type_version.
	 */
	private boolean parseSparringProjectTypes(final String result)
	{
		try
		{
			final JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.getInt("update") > 0)
			{
				// 有新的数据
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				JSONArray jsonArray = jsonObject.getJSONArray("typeList");
				for(int i = 0; i < jsonArray.length(); ++i)
				{
					Map<String, String> item = new HashMap<String, String>();
					JSONObject obj = (JSONObject)jsonArray.get(i);
					item.put("_id", obj.getString("id"));
					item.put("type_name", obj.getString("type_name"));
					item.put("sort_index", obj.getString("sort_index"));
					items.add(item);
				}
				Message message = Message.obtain(activity.startupDataHandler, 5);
				message.obj = items;
				message.arg1 = jsonObject.getInt("sparring_project_type_version");
	            message.sendToTarget();
			}
			return true;
		}
		catch(JSONException e)
        {
            e.printStackTrace();
            sendToast(activity.getString(R.string.intent_break));
        }
		return false;
	}
	
	/**
	 * Venue business types are posted as what 6 with sparring replaced by
	 * venue_business_type_version.
	 */
	private boolean parseVenueBusinessTypes(final String result)
	{
		try
		{
			final JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.getInt("update") > 0)
			{
				// 有新的数据
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				JSONArray jsonArray = jsonObject.getJSONArray("typeList");
				for(int i = 0; i < jsonArray.length(); ++i)
				{
					Map<String, String> item = new HashMap<String, String>();
					JSONObject obj = (JSONObject)jsonArray.get(i);
					item.put("_id", obj.getString("id"));
					item.put("type_name", obj.getString("type_name"));
					item.put("sort_index", obj.getString("sort_index"));
					items.add(item);
				}
				Message message = Message.obtain(activity.startupDataHandler, 6);
				message.obj = items;
				message.arg1 = jsonObject.getInt("venue_business_type_version");
	            message.sendToTarget();
			}
			return true;
		}
		catch(JSONException e)
        {
            e.printStackTrace();
            sendToast(activity.getString(R.string.intent_break));
        }
		return false;
	}
	
	/**
	 * Records whether a newer app build exists. When update > 0 it saves the flag with version
	 * code, version name, update_url and client_url; otherwise it saves only the false flag and
	 * client_url.
	 */
	private boolean parseUpdateInfo(final String result)
	{
		try
		{
			final JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.getInt("update") > 0)
			{
				String url = jsonObject.getString("update_url");
				int versionCode = jsonObject.getInt("update_version_code");
				String versionName = jsonObject.getString("update_version_name");
				String clientUrl = jsonObject.getString("client_url");
				activity.updatePrefs.saveUpdateInfo(true,
						versionCode, versionName, url, clientUrl);
			}
			else // 不用更新
			{
				String clientUrl = jsonObject.getString("client_url");
				activity.updatePrefs.saveUpdateStatus(false, clientUrl);
			}
			return true;
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			sendToast(activity.getString(R.string.intent_break));
			// A bad reply still saves false with an empty client URL, so earlier update info is
			// overwritten even when parsing fails.
			activity.updatePrefs.saveUpdateStatus(false, "");
		}
		return false;
	}

	@Override
	public void run()
	{
		// One params map is reused across all steps, and clearing it before each request keeps one
		// step's version key out of the next request.
		final Map<String, String> params = new HashMap<String, String>();
		String response;
		// 城市列表
		if(!activity.cityListLoaded)
		{
			params.clear();
			// Sending the held version lets the server answer update 0 when nothing has changed.
			params.put("city_version", String.valueOf(activity.cityVersion));
			response = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateCityList.php");
			activity.cityListLoaded = parseCityList(response);
		}
		// 广告列表
		if(!activity.advertisementListLoaded)
		{
			params.clear();
			params.put("advertisement_version", String.valueOf(activity.advertisementVersion));
			response = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateAdvertisementList.php");
			activity.advertisementListLoaded = parseAdvertisementList(response);
		}
		// 引导页信息
		if(!activity.enterGuideLoaded)
		{
			params.clear();
			params.put("enter_guide_version", String.valueOf(activity.enterGuideVersion));
			response = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateEnterGuide.php");
			activity.enterGuideLoaded = parseEnterGuide(response);
		}
		// 教练项目列表
		if(!activity.coachProjectTypesLoaded)
		{
			params.clear();
			params.put("coach_project_type_version", String.valueOf(activity.coachProjectVersion));
			response = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateCoachProjectType.php");
			activity.coachProjectTypesLoaded = parseCoachProjectTypes(response);
		}
		// 陪练项目列表
		if(!activity.sparringProjectTypesLoaded)
		{
			params.clear();
			params.put("sparring_project_type_version", String.valueOf(activity.sparringProjectVersion));
			response = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateSparringProjectType.php");
			activity.sparringProjectTypesLoaded = parseSparringProjectTypes(response);
		}
		// 业务类型列表
		if(!activity.venueBusinessTypesLoaded)
		{
			params.clear();
			params.put("venue_business_type_version", String.valueOf(activity.venueBusinessVersion));
			response = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateVenueBusinessType.php");
			activity.venueBusinessTypesLoaded = parseVenueBusinessTypes(response);
		}
		// 更新信息
		if(!activity.updateInfoLoaded)
		{
			params.clear();
			// The update check sends the installed version code and the fixed app type "apk"
			// instead of a data version.
			params.put("cur_version", String.valueOf(AppVersion.getVersionCode(activity)));
			params.put("app_type", "apk");
			response = HttpUtils.postForm(params,
					"utf-8",
					"https://www.coach-server.example/SportsOnline/Coach/UpdateCheck.php");
			activity.updateInfoLoaded = parseUpdateInfo(response);
		}
		
		// Called after every step has been tried, whether or not it succeeded, so startup
		// continues even when some data failed to load.
		activity.tryStartOrLogin();
	}

}
