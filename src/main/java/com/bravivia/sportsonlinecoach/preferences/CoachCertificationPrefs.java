/*
 * Persists a coach certification form in the private "coach_certification_preferences" store, with
 * one SharedPreferences key per field. initAccount and clear write the same blanks, zeros and -1
 * markers and differ only in the account value, so a new account starts from a reset form. Work
 * experiences are kept as a count plus numbered date and content keys: saveExperiences writes them
 * and getExperiences rebuilds them into maps. Each write method builds its own editor and commits
 * synchronously.
 */
package com.bravivia.sportsonlinecoach.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class CoachCertificationPrefs {

    private SharedPreferences prefs = null;

    public CoachCertificationPrefs(Context context) {
        String prefs_name = "coach_certification_preferences";
        prefs = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
    }

    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("account", "");
        editor.putString("nick_name", "");
        // -1 is written here and for teach_age, while getInt falls back to 0 for a missing key, so
        // a reset value reads differently from an absent one.
        editor.putInt("sex", -1);
        editor.putString("birthday", "");
        editor.putString("height", "");
        editor.putString("weight", "");
        editor.putString("id_number", "");
        editor.putString("id_picture_path", "");
        editor.putString("signature", "");
        editor.putInt("province", 0);
        editor.putInt("city", 0);
        editor.putString("school", "");
        editor.putInt("education", 0);
        editor.putString("major", "");
        editor.putInt("teach_age", -1);
        editor.putInt("teaching_project", 0);
        editor.putInt("experience_count", 0);
        editor.commit();
    }

    public void initAccount(String account) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("account", account);
        editor.putString("nick_name", "");
        editor.putInt("sex", -1);
        editor.putString("birthday", "");
        editor.putString("height", "");
        editor.putString("weight", "");
        editor.putString("id_number", "");
        editor.putString("id_picture_path", "");
        editor.putString("signature", "");
        editor.putInt("province", 0);
        editor.putInt("city", 0);
        editor.putString("school", "");
        editor.putInt("education", 0);
        editor.putString("major", "");
        editor.putInt("teach_age", -1);
        editor.putInt("teaching_project", 0);
        editor.putInt("experience_count", 0);
        editor.commit();
    }

    public String getString(String key) {
        String value = prefs.getString(key, "");
        return value;
    }

    public int getInt(String key) {
        int value = prefs.getInt(key, 0);
        return value;
    }

    public void saveString(String name, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public void saveInt(String name, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    /**
     * dates and contents must each hold at least count String elements; otherwise get(i) or the
     * cast throws before commit and none of these edits is saved. Slots at or beyond count left
     * from an earlier, longer save stay in the store but are not read back, because getExperiences
     * stops at the stored count.
     */
    public void saveExperiences(int count, ArrayList dates, ArrayList contents) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("experience_count", count);
        for (int i = 0; i < count; ++i) {
            String key_date = String.format("experience_date_%d", i);
            editor.putString(key_date, (String)dates.get(i));
            String key_content = String.format("experience_content_%d", i);
            editor.putString(key_content, (String)contents.get(i));
        }
        editor.commit();
    }

    public void saveLocation(int province_id, int city_id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("province", province_id);
        editor.putInt("city",     city_id);
        editor.commit();
    }

    /**
     * Returns null rather than an empty list when the stored count is 0 or missing. Otherwise it
     * builds one map per slot with keys "experience_date" and "experience_content"; for example, a
     * count of 2 yields two maps from slots 0 and 1, and a missing slot value reads as "".
     */
    public ArrayList getExperiences() {
        int count = prefs.getInt("experience_count", 0);
        ArrayList<HashMap<String, String>> experiences = null;
        if (count > 0) {
            experiences = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < count; ++i) {
                String key_date = String.format("experience_date_%d", i);
                String key_content = String.format("experience_content_%d", i);
                String saved_date = prefs.getString(key_date, "");
                String saved_content = prefs.getString(key_content, "");
                HashMap<String, String> entry = new HashMap<String, String>();
                entry.put("experience_date", saved_date);
                entry.put("experience_content", saved_content);
                experiences.add(entry);
            }
        }
        return experiences;
    }
}
