package com.bravivia.sportsonlinecoach;

import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeachingSetUploadThread extends Thread {

    final SetTeachActivity activity;

    TeachingSetUploadThread(SetTeachActivity activity) {
        this.activity = activity;
    }

    /**
     * A what 1 message carries no payload; the handler that receives it refreshes the activity's
     * state.
     */
    private void notifySuccess() {
        Message.obtain(activity.handler,1).sendToTarget();
    }

    /**
     * A what 0 message carries the text in obj, and the handler shows it as a toast;
     * Message.obtain reuses pooled messages instead of allocating new ones.
     */
    private void showMessage(String message) {
        Message msg = Message.obtain(activity.handler, 0);
        msg.obj = message;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        // Types 0 and 1 build the same form and parse the same reply, differing only in the
        // endpoint; any other type sends nothing.
        int status = activity.coachInfo.getAuthenticationType();
        if (status == 0) {
            Map<String, String> params = new HashMap<>();
            params.put("account", activity.coachInfo.getAccount());
            params.put("city_id", String.valueOf(activity.coachInfo.getCity()));
            // Station data is sent only while the station option is saved as on. Otherwise only
            // enter_venue_status 0 goes out, with no count, no station fields and no
            // field_cost_status.
            if (activity.savedStation) {
                params.put("enter_venue_status", String.valueOf(1));
                params.put("enter_venue_count", String.valueOf(activity.stations.size()));
                // Stations are flattened into indexed keys. For example, two stations give
                // enter_venue_name_0 and enter_venue_name_1 with matching county and address keys,
                // and enter_venue_count 2 tells the server how many to read.
                for (int i = 0; i < activity.stations.size(); i++) {
                    // Each station map's values are cast to String, so a non-String name, county
                    // or address throws ClassCastException on this thread.
                    HashMap stationInfo = (HashMap) (activity.stations.get(i));
                    params.put(String.format("enter_venue_name_%d", i), (String) (stationInfo.get("name")));

                    params.put(String.format("enter_venue_county_bit_id_%d", i), (String) (stationInfo.get("county_bit_id")));
                    params.put(String.format("enter_venue_address_%d", i), (String) (stationInfo.get("address")));

                }
                //if has free
                if (activity.savedFree) {
                    params.put("field_cost_status", String.valueOf(1));
                } else {
                    params.put("field_cost_status", String.valueOf(0));
                }
            } else {
                params.put("enter_venue_status", String.valueOf(0));
            }
            // County ids are packed into two 31-bit masks: ids 0 to 30 set bits 0 to 30 of the low
            // mask, and ids 31 to 61 set bits 0 to 30 of the high mask after subtracting 31. For
            // example, ids "3" and "33" give low 8 and high 4. Ids outside 0 to 61 add no bit, and
            // a repeated id has no further effect.
            if (activity.savedHomeService) {
                int countyIdsLow = 0, countyIdsHigh = 0;
                for (int i = 0; i < activity.selectedCountyIds.size(); i++) {
                    String currentID = activity.selectedCountyIds.get(i);
                    int currentIntID = Integer.parseInt(currentID);
                    // Stopping at bit 30 keeps both masks non-negative, so String.valueOf never
                    // produces a minus sign.
                    if (currentIntID >= 0 && currentIntID <= 30) {
                        countyIdsLow |= 1 << currentIntID;
                    } else if (currentIntID >= 31 && currentIntID <= 61) {
                        currentIntID -= 31;
                        countyIdsHigh |= 1 << currentIntID;
                    }

                }
                params.put("door_service_status", String.valueOf(1));
                params.put("door_service_area_low", String.valueOf(countyIdsLow));
                params.put("door_service_area_high", String.valueOf(countyIdsHigh));
            } else {
                params.put("door_service_status", String.valueOf(0));
            }
            String charset = "utf-8";
            String actionUrl = "http://www.sports-coach.example/SportsOnline/Coach/CoachTeachingSet.php";
            // This is a blocking network call, which Android does not allow on the UI thread,
            // hence the separate thread.
            String result = HttpUtils.postForm(params, charset, actionUrl);
            try {
                // getString and getInt throw JSONException when a key is missing or has the wrong
                // type, so a partial reply falls through to the catch and nothing is saved.
                JSONObject coach_info = new JSONObject(result);
                if (coach_info.getString("status").equals("0")) {
                    HashMap<String, String> stringValues = new HashMap<>();
                    HashMap<String, Integer> intValues = new HashMap<>();
                    // The reply's values are stored, not the sent ones, so local data matches what
                    // the server returned.
                    intValues.put("enter_venue_status", coach_info.getInt("enter_venue_status"));
                    intValues.put("field_cost_status", coach_info.getInt("field_cost_status"));
                    intValues.put("door_service_status", coach_info.getInt("door_service_status"));
                    intValues.put("door_service_area_low", coach_info.getInt("door_service_area_low"));
                    intValues.put("door_service_area_high", coach_info.getInt("door_service_area_high"));
                    JSONArray enterVenueList = coach_info.getJSONArray("enter_venue_list");
                    // The count comes from the returned list's length, so it always matches the
                    // number of indexed keys written below.
                    intValues.put("enter_venue_count", enterVenueList.length());
                    for (int i = 0; i < enterVenueList.length(); i++) {
                        JSONObject venue = (JSONObject) enterVenueList.get(i);
                        stringValues.put(String.format("enter_venue_name_%d", i), venue.getString("enter_venue_list_name"));
                        // The county id comes back as an int and is stored with the int values,
                        // although the request sent it as a string.
                        intValues.put(String.format("enter_venue_county_bit_id_%d", i), venue.getInt("enter_venue_list_county_bit_id"));
                        stringValues.put(String.format("enter_venue_address_%d", i), venue.getString("enter_venue_list_address"));
                    }

                    activity.coachInfo.saveAll(stringValues, intValues);
                    // The message is queued before the success signal, so the handler shows the
                    // toast first and then refreshes.
                    showMessage(coach_info.getString("msg"));
                    notifySuccess();
                } else {
                    showMessage(coach_info.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not valid JSON shows the generic network-error string instead of
                // a server message.
                showMessage(activity.getString(R.string.intent_break));
            }
            // The flag is cleared after success, server rejection or parse failure, so another
            // save can be started.
            activity.saving = false;
        } else if (status == 1) {
            // This builds the same form as the type 0 branch, and the comments there apply here
            // too.
            Map<String, String> params = new HashMap<>();
            params.put("account", activity.coachInfo.getAccount());
            params.put("city_id", String.valueOf(activity.coachInfo.getCity()));
            if (activity.savedStation) {
                params.put("enter_venue_status", String.valueOf(1));
                params.put("enter_venue_count", String.valueOf(activity.stations.size()));
                for (int i = 0; i < activity.stations.size(); i++) {
                    HashMap stationInfo = (HashMap) (activity.stations.get(i));
                    params.put(String.format("enter_venue_name_%d", i), (String) (stationInfo.get("name")));

                    params.put(String.format("enter_venue_county_bit_id_%d", i), (String) (stationInfo.get("county_bit_id")));
                    params.put(String.format("enter_venue_address_%d", i), (String) (stationInfo.get("address")));

                }
                //if has free
                if (activity.savedFree) {
                    params.put("field_cost_status", String.valueOf(1));
                } else {
                    params.put("field_cost_status", String.valueOf(0));
                }
            } else {
                params.put("enter_venue_status", String.valueOf(0));
            }
            if (activity.savedHomeService) {
                int countyIdsLow = 0, countyIdsHigh = 0;
                for (int i = 0; i < activity.selectedCountyIds.size(); i++) {
                    String currentID = activity.selectedCountyIds.get(i);
                    int currentIntID = Integer.parseInt(currentID);
                    if (currentIntID >= 0 && currentIntID <= 30) {
                        countyIdsLow |= 1 << currentIntID;
                    } else if (currentIntID >= 31 && currentIntID <= 61) {
                        currentIntID -= 31;
                        countyIdsHigh |= 1 << currentIntID;
                    }

                }
                params.put("door_service_status", String.valueOf(1));
                params.put("door_service_area_low", String.valueOf(countyIdsLow));
                params.put("door_service_area_high", String.valueOf(countyIdsHigh));
            } else {
                params.put("door_service_status", String.valueOf(0));
            }
            String charset = "utf-8";
            // Only this endpoint differs from the type 0 branch.
            String actionUrl = "http://www.sports-coach.example/SportsOnline/Coach/SparringTeachingSet.php";
            String result = HttpUtils.postForm(params, charset, actionUrl);
            try {
                JSONObject coach_info = new JSONObject(result);
                if (coach_info.getString("status").equals("0")) {
                    HashMap<String, String> stringValues = new HashMap<>();
                    HashMap<String, Integer> intValues = new HashMap<>();
                    intValues.put("enter_venue_status", coach_info.getInt("enter_venue_status"));
                    intValues.put("field_cost_status", coach_info.getInt("field_cost_status"));
                    intValues.put("door_service_status", coach_info.getInt("door_service_status"));
                    intValues.put("door_service_area_low", coach_info.getInt("door_service_area_low"));
                    intValues.put("door_service_area_high", coach_info.getInt("door_service_area_high"));
                    JSONArray enterVenueList = coach_info.getJSONArray("enter_venue_list");
                    intValues.put("enter_venue_count", enterVenueList.length());
                    for (int i = 0; i < enterVenueList.length(); i++) {
                        JSONObject venue = (JSONObject) enterVenueList.get(i);
                        stringValues.put(String.format("enter_venue_name_%d", i), venue.getString("enter_venue_list_name"));
                        intValues.put(String.format("enter_venue_county_bit_id_%d", i), venue.getInt("enter_venue_list_county_bit_id"));
                        stringValues.put(String.format("enter_venue_address_%d", i), venue.getString("enter_venue_list_address"));
                    }
                    activity.coachInfo.saveAll(stringValues, intValues);
                    showMessage(coach_info.getString("msg"));
                    notifySuccess();
                } else {
                    showMessage(coach_info.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showMessage(activity.getString(R.string.intent_break));
            }
            // Same reset as in the type 0 branch.
            activity.saving = false;
        }
    }
}
