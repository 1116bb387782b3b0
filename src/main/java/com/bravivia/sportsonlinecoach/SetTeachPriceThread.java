/*
 * Uploads the coach's one-to-one and one-to-two prices and saves the values the server confirms.
 * The endpoint depends on coachInfo's authentication type: 0 uses the coach price script and 1 the
 * sparring price script. Both branches send the same form and parse the reply the same way.
 * Outcomes go to activity.handler as what 0 (toast text) or what 1 (success), and activity.saving
 * is cleared after either branch. Any other type sends nothing and leaves saving untouched.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传信息线程
 *
 */
class SetTeachPriceThread extends Thread {

    private final SetTeachPriceActivity activity;

    SetTeachPriceThread(SetTeachPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read once, so the branch choice and the flag reset follow the same type.
        int type = activity.coachInfo.getAuthenticationType();
        if(type == 0) {
            final Map<String, String> params = new HashMap<>();
            params.put("account", activity.coachInfo.getAccount());
            params.put("price_1v1", activity.feeOneToOne);
            params.put("price_1v2", activity.feeOneToTwo);
            String result = HttpUtils.postForm(params, "utf-8", "http://www.sports-coach.example/SportsOnline/Coach/CoachTeachingPriceSet.php");
            try {
                JSONObject json = new JSONObject(result);
                // Only status "0" counts as success.
                if (json.getString("status").equals("0")) {
                    // Saves the server's returned values rather than the typed ones, along with
                    // the date the price changed.
                    HashMap<String, String> kv = new HashMap<>();
                    kv.put("price_1v1", json.getString("price_1v1"));
                    kv.put("price_1v2", json.getString("price_1v2"));
                    kv.put("change_price_date", json.getString("change_price_date"));
                    activity.coachInfo.saveAll(kv, null);
                    sendToast(json.getString("msg"));
                    // Sent after saveAll, so whatever the success message triggers sees the saved
                    // prices.
                    sendSuccess();
                } else {
                    sendToast(json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Bad JSON or missing keys fall back to the generic intent_break text.
                sendToast(activity.getString(R.string.intent_break));
            }
            // Cleared after success, refusal or parse failure.
            activity.saving = false;
        } else if(type == 1) {
            final Map<String, String> params = new HashMap<>();
            params.put("account", activity.coachInfo.getAccount());
            params.put("price_1v1", activity.feeOneToOne);
            params.put("price_1v2", activity.feeOneToTwo);
            // Same form as the type 0 branch, posted to the sparring endpoint.
            String result = HttpUtils.postForm(params, "utf-8", "http://www.sports-coach.example/SportsOnline/Coach/SparringTeachingPriceSet.php");
            try {
                JSONObject json = new JSONObject(result);
                if (json.getString("status").equals("0")) {
                    HashMap<String, String> kv = new HashMap<>();
                    kv.put("price_1v1", json.getString("price_1v1"));
                    kv.put("price_1v2", json.getString("price_1v2"));
                    kv.put("change_price_date", json.getString("change_price_date"));
                    activity.coachInfo.saveAll(kv, null);
                    sendToast(json.getString("msg"));
                    sendSuccess();
                } else {
                    sendToast(json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendToast(activity.getString(R.string.intent_break));
            }
            activity.saving = false;
        }
    }

    // 成功
    private void sendSuccess() {
        Message msg = Message.obtain(activity.handler, 1);
        msg.sendToTarget();
    }

    // 提示消息
    private void sendToast(String toast) {
        Message msg = Message.obtain(activity.handler, 0);
        msg.obj = toast;
        msg.sendToTarget();
    }
}
