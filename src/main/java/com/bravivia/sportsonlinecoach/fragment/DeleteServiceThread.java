/*
 * Deletes one venue service on the server from a background thread and copies the server's reply
 * into the local database. run() posts the account, its stored service sync version and the
 * fragment's pendingServiceId as a form, then parses the JSON reply. On status "0" it saves the
 * new sync version and the returned service list. Results reach the UI only as messages posted to
 * fragment.uiHandler, and the fragment's deleting flag is cleared when run() finishes.
 */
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

    /**
     * Posts a message with what = 0 and the text to show in obj. It is used for the server's msg
     * and for the local error string.
     */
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

        // The fragment must set pendingServiceId before the thread starts, because it is read here
        // on the worker thread.
        params.put("service_id", fragment.pendingServiceId);

        String submitResult = HttpUtils.postForm(params, "utf-8", "http://www.coachservice.example/SportsOnline/Coach/DeleteVenueService.php");

        try
        {
            // Get JSON.
            JSONObject jsonResult = new JSONObject(submitResult);

            // Only the exact string "0" counts as success. Any other status shows the server's msg
            // and leaves the local database untouched.
            if(jsonResult.getString("status").equals("0"))
            {
                String resultAccount = jsonResult.getString("account");
                fragment.dbHelper.saveAccountSyncVersion(resultAccount, jsonResult.getInt("venue_service_version"));

                JSONArray jsonArray = jsonResult.getJSONArray("service_list");

                // An empty service_list skips saveVenueServices, but the new sync version saved
                // above is kept.
                if(jsonArray.length() > 0)
                {
                    ArrayList updateData = new ArrayList();
                    for(int index = 0; index < jsonArray.length(); ++ index)
                    {
                        JSONObject service = (JSONObject) jsonArray.get(index);
                        HashMap serviceMap = new HashMap();
                        // Server field names are mapped to the local column names that the service
                        // list adapter reads; for example, service_list_id becomes _id.
                        serviceMap.put("_id", service.getString("service_list_id"));
                        serviceMap.put("service_name", service.getString("service_list_name"));
                        serviceMap.put("max_order_count", service.getString("service_list_order_count"));
                        serviceMap.put("service_price", service.getString("service_list_price"));
                        serviceMap.put("service_time_start", service.getString("service_list_time_start"));
                        serviceMap.put("service_time_end", service.getString("service_list_time_end"));
                        serviceMap.put("sex_limit", service.getString("service_list_sex_limit"));
                        serviceMap.put("age_limit", service.getString("service_list_age_limit"));
                        serviceMap.put("fit_crowd", service.getString("service_list_fit_crowd"));
                        serviceMap.put("buy_tips", service.getString("service_list_buy_tips"));
                        serviceMap.put("service_week", service.getString("service_list_week"));
                        serviceMap.put("auditing_status", service.getString("service_list_auditing_status"));
                        serviceMap.put("delete_status", service.getString("service_list_delete_status"));
                        updateData.add(serviceMap);
                    }
                    fragment.dbHelper.saveVenueServices(resultAccount, updateData);
                }
                fragment.dbHelper.close();
                // The text message is posted before the what = 2 success message, so the handler
                // receives them in that order.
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
            // Malformed JSON or a missing key lands here. The user sees the generic intent_break
            // string and no success message is sent.
            notifyMessage(fragment.getString(R.string.intent_break));
        }

        // Reached after success, after a server error or after a JSON failure, so a later delete
        // can start.
        fragment.deleting = false;
    }
}
