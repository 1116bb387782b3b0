/*
 * Uploads a new venue service built from AddEditServiceActivity's fields, and on success stores
 * the server's refreshed service list locally. run() builds a form from the account, the local
 * sync version and the activity's service fields, posts it, then parses the JSON reply. Results
 * reach the UI only through activity.handler. A message with what 0 carries toast text in obj. A
 * message with what 1 signals success and is sent only after the database writes and the close.
 * activity.isRunning is cleared at the end of run.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker thread; run reads the activity's fields and its database helper from off the UI thread.
 */
class AddEditServiceThread extends Thread {

    private final AddEditServiceActivity activity;

    AddEditServiceThread(AddEditServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Map<String, String> params = new HashMap<>();
        final String account = activity.userStore.getAccount();
        params.put("account", account);
        // Sends the sync version stored locally for this account, read before the upload.
        params.put("sync_service_version", String.valueOf(activity.databaseHelper.getVenueServiceSyncVersion(account)));
        params.put("service_name", activity.serviceName);
        params.put("max_order_count", activity.maxOrderCount);
        params.put("service_price", activity.servicePrice);
        params.put("service_time_start", activity.startTime);
        params.put("service_time_end", activity.endTime);
        params.put("sex_limit", activity.sexLimit);
        params.put("age_limit", activity.ageLimit);
        params.put("fit_crowd", activity.fitCrowd);
        params.put("buy_tips", activity.buyTips);
        // Weekday entries are flattened into numbered keys plus a count; a pendingList of two
        // values gives service_week_count=2, service_week_0 and service_week_1.
        params.put("service_week_count", String.valueOf(activity.pendingList.size()));
        for (int i = 0; i < activity.pendingList.size(); i++) {
            params.put(String.format("service_week_%d", i), String.valueOf(activity.pendingList.get(i)));
        }
        final String result = HttpUtils.postForm(params, "utf-8", "http://www.sports-coach.example/SportsOnline/Coach/AddVenueService.php");
        try {
            final JSONObject json = new JSONObject(result);
            // Status "0" is the only success value; any other status just shows the server's msg.
            if (json.getString("status").equals("0")) {
                String resultAccount = json.getString("account");
                // Stores the returned version under the account echoed by the server, not the
                // local one read earlier.
                activity.databaseHelper.saveAccountSyncVersion(resultAccount, json.getInt("venue_service_version"));
                JSONArray serviceList = json.getJSONArray("service_list");
                // An empty service_list leaves the stored services as they were.
                if (serviceList.length() > 0) {   // 查询到了
                    ArrayList<HashMap<String, String>> mapList = new ArrayList<>();
                    for (int i = 0; i < serviceList.length(); i++) {
                        JSONObject service = (JSONObject) serviceList.get(i);
                        HashMap<String, String> map = new HashMap<>();
                        // Server field names (service_list_*) are renamed to the local keys passed
                        // to saveVenueServices, with the id under "_id".
                        map.put("_id", service.getString("service_list_id"));
                        map.put("service_name", service.getString("service_list_name"));
                        map.put("max_order_count", service.getString("service_list_order_count"));
                        map.put("service_price", service.getString("service_list_price"));
                        map.put("service_time_start", service.getString("service_list_time_start"));
                        map.put("service_time_end", service.getString("service_list_time_end"));
                        map.put("sex_limit", service.getString("service_list_sex_limit"));
                        map.put("age_limit", service.getString("service_list_age_limit"));
                        map.put("fit_crowd", service.getString("service_list_fit_crowd"));
                        map.put("buy_tips", service.getString("service_list_buy_tips"));
                        map.put("service_week", service.getString("service_list_week"));
                        map.put("auditing_status", service.getString("service_list_auditing_status"));
                        map.put("delete_status", service.getString("service_list_delete_status"));
                        mapList.add(map);
                    }
                    activity.databaseHelper.saveVenueServices(resultAccount, mapList);
                }
                // The helper is closed after both database writes, and the success message
                // follows, so the UI acts on saved data.
                activity.databaseHelper.close();
                sendToast(json.getString("msg"));
                sendSuccess();
            } else {
                sendToast(json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable replies or missing keys show the generic intent_break string instead of
            // a server message.
            sendToast(activity.getString(R.string.intent_break));
        }
        // Cleared after success, refusal or parse failure alike, so the activity can start another
        // upload.
        activity.isRunning = false;
    }

    // 成功
    private void sendSuccess() {
        // what 1 carries no payload.
        Message msg = Message.obtain(activity.handler, 1);
        msg.sendToTarget();
    }

    // 提示消息
    private void sendToast(String toast) {
        // what 0 carries the text in obj.
        Message msg = Message.obtain(activity.handler, 0);
        msg.obj = toast;
        msg.sendToTarget();
    }
}
