/*
 * Persists a gym or venue certification form in the private "gym_certification_preferences" store,
 * with one key per field. clear and initAccount reset the same fields to "" or 0 and differ only
 * in the account they write. The saveString, saveInt, getString and getInt accessors read and
 * write any key by name. Every write builds its own editor and commits synchronously.
 */
package com.bravivia.sportsonlinecoach.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class GymCertificationPrefs {
    private static String PREFS_NAME = "gym_certification_preferences";

    private SharedPreferences prefs = null;

    public GymCertificationPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("account", "");
        editor.putString("contacts", "");
        editor.putString("contact_phone", "");
        editor.putString("venue_name", "");
        // Zero is also the getInt default, so a cleared location or flag reads the same as one
        // that was never stored.
        editor.putInt("province",  0);
        editor.putInt("city",      0);
        editor.putInt("county",    0);
        editor.putString("venue_address", "");
        editor.putInt("business_type", 0);
        editor.putString("traffic_help", "");
        editor.putInt("free_wifi", 0);
        editor.putInt("free_parking", 0);
        editor.putInt("free_bath", 0);
        editor.putString("business_time", "");
        editor.putString("venue_synopsis", "");
        editor.putString("business_name", "");
        editor.putString("business_number", "");
        editor.putString("business_validity_period", "");
        editor.putString("business_picture_path", "");
        editor.putString("id_name", "");
        editor.putString("id_number", "");
        editor.putString("id_picture_path", "");
        editor.commit();
    }

    /**
     * Used when a form starts for a given account: the listed fields are reset in the same commit,
     * so none of their previous values carry over.
     */
    public void initAccount(String account) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("account", account);
        editor.putString("contacts", "");
        editor.putString("contact_phone", "");
        editor.putString("venue_name", "");
        editor.putInt("province", 0);
        editor.putInt("city", 0);
        editor.putInt("county", 0);
        editor.putString("venue_address", "");
        editor.putInt("business_type", 0);
        editor.putString("traffic_help", "");
        editor.putInt("free_wifi", 0);
        editor.putInt("free_parking", 0);
        editor.putInt("free_bath", 0);
        editor.putString("business_time", "");
        editor.putString("venue_synopsis", "");
        editor.putString("business_name", "");
        editor.putString("business_number", "");
        editor.putString("business_validity_period", "");
        editor.putString("business_picture_path", "");
        editor.putString("id_name", "");
        editor.putString("id_number", "");
        editor.putString("id_picture_path", "");
        editor.commit();
    }

    /**
     * Writes all three ids under one commit, so province, city and county change together rather
     * than through three separate saveInt calls.
     */
    public void saveLocation(int province_id, int city_id, int county_id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("province", province_id);
        editor.putInt("city",     city_id);
        editor.putInt("county",   county_id);
        editor.commit();
    }

    // 保存字符类型的信息
    public void saveString(String name, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(name, value);
        editor.commit();
    }

    // 保存整型数据的信息
    public void saveInt(String name, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    // 获取字符类型的信息
    public String getString(String name) {
        // The key must be read with the type it was saved with; a key holding an int makes
        // getString throw ClassCastException.
        String value = prefs.getString(name, "");
        return value;
    }

    // 获取数字类型的信息
    public int getInt(String name) {
        int value = prefs.getInt(name, 0);
        return value;
    }
}
