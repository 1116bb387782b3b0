/*
 * Background thread that sends the coach's order-taking switch and seven per-day slot masks to a
 * server endpoint chosen by the authentication type. When the server accepts, it stores the values
 * the server returns into coachData. It reports back through fragment.uiHandler: what 0 carries a
 * message to toast, and what 1 asks for the coach slots to be refreshed. Both handled types clear
 * fragment.submitting once the response has been processed.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.os.Message;

import com.bravivia.sportsonlinecoach.R;
import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitTask extends Thread
{
    final ServiceFragment fragment;

    SubmitTask(ServiceFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * UiHandler answers what 1 by calling refreshCoachSlots on the fragment.
     */
    private void notifySuccess()
    {
        Message msg = Message.obtain(fragment.uiHandler, 1);
        msg.sendToTarget();
    }

    /**
     * UiHandler answers what 0 by toasting obj.toString(), so s must be non-null.
     */
    private void sendMessage(String s)
    {
        Message message = Message.obtain(fragment.uiHandler, 0);
        message.obj = s;
        message.sendToTarget();
    }

    @Override
    public void run() {
         // Type 0 posts to the coach course endpoint and type 1 to the sparring endpoint. Any
         // other value sends nothing and leaves fragment.submitting unchanged.
         int authenticationType = fragment.coachData.getAuthenticationType();
         if(authenticationType==0)
         {
             Map<String, String> parameters = new HashMap<String, String>();
             parameters.put("account", fragment.coachData.getAccount());

             // The switch's selected state is sent as "1" when selected and "0" when not.
             if(fragment.coachSwitch.isSelected())
             {
                 parameters.put("pick_order_status", String.valueOf(1));
             }
             else
             {
                 parameters.put("pick_order_status", String.valueOf(0));
             }

             // Index 0 is Sunday through index 6 Saturday. Each mask is sent as its decimal
             // string, so a stored 5 goes out as "5".
             parameters.put("course_sunday", String.valueOf(fragment.weekSlotMasks[0]));
             parameters.put("course_monday", String.valueOf(fragment.weekSlotMasks[1]));
             parameters.put("course_tuesday", String.valueOf(fragment.weekSlotMasks[2]));
             parameters.put("course_wednesday", String.valueOf(fragment.weekSlotMasks[3]));
             parameters.put("course_thursday", String.valueOf(fragment.weekSlotMasks[4]));
             parameters.put("course_friday", String.valueOf(fragment.weekSlotMasks[5]));
             parameters.put("course_saturday", String.valueOf(fragment.weekSlotMasks[6]));

             // postForm is called on this worker thread, not the UI thread, and its response is
             // parsed below as JSON.
             String response = HttpUtils.postForm(parameters, "utf-8", "http://www.coachbooking.example/SportsOnline/Coach/CoachCourseSet.php");

             try {
                 JSONObject json =  new JSONObject(response);
                 // A status of "0" means accepted. The map is filled from the response rather than
                 // from the values sent, so the local store ends up matching what the server
                 // reports.
                 if(json.getString("status").equals("0"))
                 {
                     HashMap<String, Object> map = new HashMap<String, Object>();
                     map.put("pick_order_status", json.getInt("pick_order_status"));
                     map.put("course_sunday", json.getInt("course_sunday"));
                     map.put("course_monday", json.getInt("course_monday"));
                     map.put("course_tuesday", json.getInt("course_tuesday"));
                     map.put("course_wednesday", json.getInt("course_wednesday"));
                     map.put("course_thursday", json.getInt("course_thursday"));
                     map.put("course_friday", json.getInt("course_friday"));
                     map.put("course_saturday", json.getInt("course_saturday"));
                     // saveAll is reached only after every getInt above has succeeded, so a
                     // response that lacks one field stores nothing.
                     fragment.coachData.saveAll(null, map);
                     // The server's message is queued before the success signal on the same
                     // handler, so the toast appears before the slots refresh.
                     sendMessage(json.getString("msg"));
                     notifySuccess();
                 }
                 else
                 {
                     sendMessage(json.getString("msg"));
                 }
             } catch (JSONException e) {
                 e.printStackTrace();
                 sendMessage(fragment.getString(R.string.intent_break));
             }
             // Reached after success, rejection or a JSON error, which lets a new submit start.
             fragment.submitting=false;
         }
        else if(authenticationType==1)
         {
             Map<String, String> parameters = new HashMap<String, String>();
             parameters.put("account", fragment.coachData.getAccount());

             if(fragment.coachSwitch.isSelected())
             {
                 parameters.put("pick_order_status", String.valueOf(1));
             }
             else
             {
                 parameters.put("pick_order_status", String.valueOf(0));
             }

             parameters.put("course_sunday", String.valueOf(fragment.weekSlotMasks[0]));
             parameters.put("course_monday", String.valueOf(fragment.weekSlotMasks[1]));
             parameters.put("course_tuesday", String.valueOf(fragment.weekSlotMasks[2]));
             parameters.put("course_wednesday", String.valueOf(fragment.weekSlotMasks[3]));
             parameters.put("course_thursday", String.valueOf(fragment.weekSlotMasks[4]));
             parameters.put("course_friday", String.valueOf(fragment.weekSlotMasks[5]));
             parameters.put("course_saturday", String.valueOf(fragment.weekSlotMasks[6]));

             String response = HttpUtils.postForm(parameters, "utf-8", "http://www.coachbooking.example/SportsOnline/Coach/SparringCourseSet.php");

             try {
                 JSONObject json =  new JSONObject(response);
                 if(json.getString("status").equals("0"))
                 {
                     HashMap<String, Object> map = new HashMap<String, Object>();
                     map.put("pick_order_status", json.getInt("pick_order_status"));
                     map.put("course_sunday", json.getInt("course_sunday"));
                     map.put("course_monday", json.getInt("course_monday"));
                     map.put("course_tuesday", json.getInt("course_tuesday"));
                     map.put("course_wednesday", json.getInt("course_wednesday"));
                     map.put("course_thursday", json.getInt("course_thursday"));
                     map.put("course_friday", json.getInt("course_friday"));
                     map.put("course_saturday", json.getInt("course_saturday"));
                     fragment.coachData.saveAll(null, map);
                     sendMessage(json.getString("msg"));
                     notifySuccess();
                 }
                 else
                 {
                     sendMessage(json.getString("msg"));
                 }
             } catch (JSONException e) {
                 e.printStackTrace();
                 sendMessage(fragment.getString(R.string.intent_break));
             }
             // Cleared on every handled outcome of this branch, as in type 0.
             fragment.submitting=false;
         }
    }
}
