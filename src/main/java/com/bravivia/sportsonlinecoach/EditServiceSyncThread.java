/*
 * Sends an edited venue service to the server on this worker thread and copies the reply into the
 * local database. On status "0" the sync version is saved and the returned services are passed to
 * saveVenueServices. The activity's handler then gets the server message followed by a success
 * signal. Other replies, or a reply that fails to parse, send only a text message.
 */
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

    EditServiceSyncThread(AddEditServiceActivity addEditServiceActivity) {
        activity = addEditServiceActivity;
    }

    /**
     * What 1 on the activity's handler marks success and carries no payload.
     */
    private void notifySuccess() {
        Message message = Message.obtain(activity.handler, 1);
        message.sendToTarget();
    }

    /**
     * What 0 carries a text in obj for the activity's handler.
     */
    private void notifyMessage(String text) {
        Message message = Message.obtain(activity.handler, 0);
        message.obj = text;
        message.sendToTarget();
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        String account = activity.userStore.getAccount();
        params.put("account", account);
        params.put("sync_service_version", String.valueOf(activity.databaseHelper.getVenueServiceSyncVersion(account)));
        params.put("service_id", String.valueOf(activity.serviceId));
        params.put("service_name", activity.serviceName);
        params.put("max_order_count", activity.maxOrderCount);
        params.put("service_price", activity.servicePrice);
        params.put("service_time_start", activity.startTime);
        params.put("service_time_end", activity.endTime);
        params.put("sex_limit", activity.sexLimit);
        params.put("age_limit", activity.ageLimit);
        params.put("fit_crowd", activity.fitCrowd);
        params.put("buy_tips", activity.buyTips);
        String result = HttpUtils.postForm(params, "utf-8", "http://www.coach-api.example/SportsOnline/Coach/EditVenueService.php");
        try {
            JSONObject json = new JSONObject(result);
            // Status "0" is the only reply treated as success; any other value sends just the
            // server's msg.
            if (json.getString("status").equals("0")) {
                String resultAccount = json.getString("account");
                // The new version is saved under the account returned by the server, not the one
                // sent.
                activity.databaseHelper.saveAccountSyncVersion(resultAccount, json.getInt("venue_service_version"));
                JSONArray serviceList = json.getJSONArray("service_list");
                // An empty service_list leaves the stored services untouched, while the version is
                // still saved and success still reported.
                if (serviceList.length() > 0) {
                    ArrayList services = new ArrayList();
                    for (int i = 0; i < serviceList.length(); i++) {
                        JSONObject service = (JSONObject) serviceList.get(i);
                        HashMap serviceMap = new HashMap();
                        // Each reply key with the service_list_ prefix is copied, as a string, to
                        // a map under the local column name. A missing key throws JSONException,
                        // which aborts the save after the version was already stored.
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
                        services.add(serviceMap);
                    }
                    activity.databaseHelper.saveVenueServices(resultAccount, services);
                }
                // The database helper is closed only on this success path, before the handler is
                // notified.
                activity.databaseHelper.close();
                // The msg text is posted before the success signal, so the handler receives them
                // in that order.
                notifyMessage(json.getString("msg"));
                notifySuccess();
            } else {
                notifyMessage(json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure reports the app's intent_break string instead of a server message.
            notifyMessage(activity.getString(R.string.intent_break));
        }
        activity.isRunning = false;
    }
}
