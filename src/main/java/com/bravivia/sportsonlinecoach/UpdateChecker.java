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
	
	private void sendToast(final String msg)
	{
		Message message = Message.obtain(activity.startupChecker, 1);
        message.obj = msg;
        message.sendToTarget();
	}
	
	private boolean parseCityList(final String result)
	{
		try
		{
			final JSONObject jsonObject = new JSONObject(result);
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
				Message message = Message.obtain(activity.startupChecker, 2);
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
		return false;
	}
	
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
				Message message = Message.obtain(activity.startupChecker, 3);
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
	
	private boolean parseEnterGuide(final String result)
	{
		try
		{
			final JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.getInt("update") > 0)
			{
				activity.dataLoader.saveEnterGuide(jsonObject.getString("enter_guide"), jsonObject.getInt("enter_guide_version"));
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
				Message message = Message.obtain(activity.startupChecker, 4);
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
				Message message = Message.obtain(activity.startupChecker, 5);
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
				Message message = Message.obtain(activity.startupChecker, 6);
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
				activity.dataLoader.saveUpdateInfo(true,
						versionCode, versionName, url, clientUrl);
			}
			else // 不用更新
			{
				String clientUrl = jsonObject.getString("client_url");
				activity.dataLoader.saveUpdateStatus(false, clientUrl);
			}
			return true;
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			sendToast(activity.getString(R.string.intent_break));
			activity.dataLoader.saveUpdateStatus(false, "");
		}
		return false;
	}

	@Override
	public void run()
	{
		final Map<String, String> params = new HashMap<String, String>();
		String fan;
		// 城市列表
		if(!activity.loadedFlag1)
		{
			params.clear();
			params.put("city_version", String.valueOf(activity.loadedCount1));
			fan = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateCityList.php");
			activity.loadedFlag1 = parseCityList(fan);
		}
		// 广告列表
		if(!activity.loadedFlag2)
		{
			params.clear();
			params.put("advertisement_version", String.valueOf(activity.loadedCount2));
			fan = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateAdvertisementList.php");
			activity.loadedFlag2 = parseAdvertisementList(fan);
		}
		// 引导页信息
		if(!activity.loadedFlag3)
		{
			params.clear();
			params.put("enter_guide_version", String.valueOf(activity.loadedCount3));
			fan = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateEnterGuide.php");
			activity.loadedFlag3 = parseEnterGuide(fan);
		}
		// 教练项目列表
		if(!activity.loadedFlag4)
		{
			params.clear();
			params.put("coach_project_type_version", String.valueOf(activity.loadedCount4));
			fan = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateCoachProjectType.php");
			activity.loadedFlag4 = parseCoachProjectTypes(fan);
		}
		// 陪练项目列表
		if(!activity.loadedFlag5)
		{
			params.clear();
			params.put("sparring_project_type_version", String.valueOf(activity.loadedCount5));
			fan = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateSparringProjectType.php");
			activity.loadedFlag5 = parseSparringProjectTypes(fan);
		}
		// 业务类型列表
		if(!activity.loadedFlag6)
		{
			params.clear();
			params.put("venue_business_type_version", String.valueOf(activity.loadedCount6));
			fan = HttpUtils.postForm(params,
					"utf-8",
					"http://www.coach-server.example/SportsOnline/UpdateData/UpdateVenueBusinessType.php");
			activity.loadedFlag6 = parseVenueBusinessTypes(fan);
		}
		// 更新信息
		if(!activity.loadedFlag7)
		{
			params.clear();
			params.put("cur_version", String.valueOf(AppVersion.getVersionCode(activity)));
			params.put("app_type", "apk");
			fan = HttpUtils.postForm(params,
					"utf-8",
					"https://www.coach-server.example/SportsOnline/Coach/UpdateCheck.php");
			activity.loadedFlag7 = parseUpdateInfo(fan);
		}
		
		activity.tryStartOrLogin();
	}

}
