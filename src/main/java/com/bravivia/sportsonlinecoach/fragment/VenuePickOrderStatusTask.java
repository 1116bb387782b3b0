/*
 * Background thread that posts the desired pick-order flag (1 or 0) for the coach account to the
 * venue endpoint. When the status is "0", it saves the pick_order_status the server returns and
 * signals what 2, which reloads gym services, then queues the server message. Rejections and JSON
 * errors only send a message. Either way, fragment.pickOrderStatusSending is cleared at the end.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.os.Message;

import com.bravivia.sportsonlinecoach.R;
import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class VenuePickOrderStatusTask extends Thread
{

    final ServiceFragment fragment;

    VenuePickOrderStatusTask(ServiceFragment fragment)
    {
        this.fragment = fragment;
    }

    private void notifySuccess()
    {
        Message msg = Message.obtain(fragment.uiHandler, 2);
        msg.sendToTarget();
    }

    private void sendMessage(String s)
    {
        Message message = Message.obtain(fragment.uiHandler, 0);
        message.obj = s;
        message.sendToTarget();
    }

    @Override
    public void run() {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("account", fragment.coachData.getAccount());

        // The value comes from desiredPickOrder, which the fragment sets before starting this
        // thread, not from the switch's current state.
        if(fragment.desiredPickOrder)
        {
            parameters.put("pick_order_status", String.valueOf(1));
        }
        else
        {
           parameters.put("pick_order_status", String.valueOf(0));
        }

        String response = HttpUtils.postForm(parameters, "utf-8", "http://www.coachbooking.example/SportsOnline/Coach/VenuePickOrderStatusSet.php");

        try {
            JSONObject json =  new JSONObject(response);
            if(json.getString("status").equals("0"))
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("pick_order_status", json.getInt("pick_order_status"));
                fragment.coachData.saveAll(null, map);
                 // Unlike SubmitTask, the success signal is queued before the message, so gym
                 // services reload before the toast shows.
                 notifySuccess();
                 sendMessage(json.getString("msg"));
            }
            else
            {
                sendMessage(json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendMessage(fragment.getString(R.string.intent_break));
        }
        // Cleared after success, rejection or a JSON error so that another status change can be
        // sent.
        fragment.pickOrderStatusSending=false;
    }

}
