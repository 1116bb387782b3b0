package com.bravivia.sportsonlinecoach.fragment;

import android.os.Message;

import com.bravivia.sportsonlinecoach.R;
import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteServiceThread extends Thread
{
    final ServiceFragment fragment;

    DeleteServiceThread(ServiceFragment fragment)
    {
        this.fragment = fragment;
    }

    private void notifySuccess()
    {
        Message message = Message.obtain(fragment.uiHandler, 2);
        message.sendToTarget();
    }

    private void notifyMessage(String text)
    {
        Message message = Message.obtain(fragment.uiHandler, 0);
        message.obj = text;
        message.sendToTarget();
    }

    @Override
    public void run()
    {
        // Post parameters.
        Map<String, String> params = new HashMap<String, String>();

        String account = fragment.coachData.getAccount();

        params.put("account", account);

        params.put("sync_service_version", String.valueOf(fragment.dbHelper.getVenueServiceSyncVersion(account)));

        params.put("service_id", fragment.pendingDate);

        String submitResult = HttpUtils.postForm(params, "utf-8", "http://www.coachservice.example/SportsOnline/Coach/DeleteVenueService.php");

        try
        {
            // Get JSON.
            JSONObject jsonResult = new JSONObject(submitResult);

            if(jsonResult.getString("status").equals("0"))
            {
                String ac = jsonResult.getString("account");
                fragment.dbHelper.saveAccountSyncVersion(ac, jsonResult.getInt("venue_service_version"));

                JSONArray jsonArray = jsonResult.getJSONArray("service_list");

                if(jsonArray.length() > 0)
                {
                    ArrayList updateData = new ArrayList();
                    for(int index = 0; index < jsonArray.length(); ++ index)
                    {
                        JSONObject obj = (JSONObject) jsonArray.get(index);
                        HashMap object = new HashMap();
                        object.put("_id", obj.getString("service_list_id"));
                        object.put("service_name", obj.getString("service_list_name"));
                        object.put("max_order_count", obj.getString("service_list_order_count"));
                        object.put("service_price", obj.getString("service_list_price"));
                        object.put("service_time_start", obj.getString("service_list_time_start"));
                        object.put("service_time_end", obj.getString("service_list_time_end"));
                        object.put("sex_limit", obj.getString("service_list_sex_limit"));
                        object.put("age_limit", obj.getString("service_list_age_limit"));
                        object.put("fit_crowd", obj.getString("service_list_fit_crowd"));
                        object.put("buy_tips", obj.getString("service_list_buy_tips"));
                        object.put("service_week", obj.getString("service_list_week"));
                        object.put("auditing_status", obj.getString("service_list_auditing_status"));
                        object.put("delete_status", obj.getString("service_list_delete_status"));
                        updateData.add(object);
                    }
                    fragment.dbHelper.saveVenueServices(ac, updateData);
                }
                fragment.dbHelper.close();
                notifyMessage(jsonResult.getString("msg"));
                notifySuccess();
            }
            else
            {
                notifyMessage(jsonResult.getString("msg"));
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            notifyMessage(fragment.getString(R.string.intent_break));
        }

        fragment.sending = false;
    }
}
