package com.bravivia.sportsonlinecoach;

import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EditServiceSyncThread extends Thread {
    final AddEditServiceActivity activity;

    EditServiceSyncThread(AddEditServiceActivity addeditserviceactivity) {
        activity = addeditserviceactivity;
    }

    private void notifySuccess1() {
        Message message = Message.obtain(activity.handler, 1);
        message.sendToTarget();
    }

    private void notifyMessage1(String s) {
        Message message = Message.obtain(activity.handler, 0);
        message.obj = s;
        message.sendToTarget();
    }

    @Override
    public void run() {
        HashMap hashmap = new HashMap();
        String s = activity.userStore.getAccount();
        hashmap.put("account", s);
        hashmap.put("sync_service_version", String.valueOf(activity.databaseHelper.getVenueServiceSyncVersion(s)));
        hashmap.put("service_id", String.valueOf(activity.serviceId));
        hashmap.put("service_name", activity.serviceName);
        hashmap.put("max_order_count", activity.maxOrderCount);
        hashmap.put("service_price", activity.servicePrice);
        hashmap.put("service_time_start", activity.startTime);
        hashmap.put("service_time_end", activity.endTime);
        hashmap.put("sex_limit", activity.sexLimit);
        hashmap.put("age_limit", activity.ageLimit);
        hashmap.put("fit_crowd", activity.fitCrowd);
        hashmap.put("buy_tips", activity.buyTips);
        String s1 = HttpUtils.postForm(hashmap, "utf-8", "http://www.coach-api.example/SportsOnline/Coach/EditVenueService.php");
        try {
            JSONObject jsonobject = new JSONObject(s1);
            if (jsonobject.getString("status").equals("0")) {
                String s2 = jsonobject.getString("account");
                activity.databaseHelper.saveAccountSyncVersion(s2, jsonobject.getInt("venue_service_version"));
                JSONArray jsonarray = jsonobject.getJSONArray("service_list");
                if (jsonarray.length() > 0) {
                    ArrayList arraylist = new ArrayList();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject1 = (JSONObject) jsonarray.get(i);
                        HashMap hashmap1 = new HashMap();
                        hashmap1.put("_id", jsonobject1.getString("service_list_id"));
                        hashmap1.put("service_name", jsonobject1.getString("service_list_name"));
                        hashmap1.put("max_order_count", jsonobject1.getString("service_list_order_count"));
                        hashmap1.put("service_price", jsonobject1.getString("service_list_price"));
                        hashmap1.put("service_time_start", jsonobject1.getString("service_list_time_start"));
                        hashmap1.put("service_time_end", jsonobject1.getString("service_list_time_end"));
                        hashmap1.put("sex_limit", jsonobject1.getString("service_list_sex_limit"));
                        hashmap1.put("age_limit", jsonobject1.getString("service_list_age_limit"));
                        hashmap1.put("fit_crowd", jsonobject1.getString("service_list_fit_crowd"));
                        hashmap1.put("buy_tips", jsonobject1.getString("service_list_buy_tips"));
                        hashmap1.put("service_week", jsonobject1.getString("service_list_week"));
                        hashmap1.put("auditing_status", jsonobject1.getString("service_list_auditing_status"));
                        hashmap1.put("delete_status", jsonobject1.getString("service_list_delete_status"));
                        arraylist.add(hashmap1);
                    }
                    activity.databaseHelper.saveVenueServices(s2, arraylist);
                }
                activity.databaseHelper.close();
                notifyMessage1(jsonobject.getString("msg"));
                notifySuccess1();
            } else {
                notifyMessage1(jsonobject.getString("msg"));
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            notifyMessage1(activity.getString(R.string.intent_break));
        }
        activity.isRunning = false;
    }
}
