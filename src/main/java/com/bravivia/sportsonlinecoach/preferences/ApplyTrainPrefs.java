/*
 * Keeps a training application draft in the private "apply_train_preferences" store, under names
 * prefixed with "apply_train_". getString, getInt and getFeatures are gated by an in-memory active
 * flag, which starts false on each new instance and must be set with setActive before they return
 * stored data. Writes and getAccount ignore the flag.
 */
package com.bravivia.sportsonlinecoach.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class ApplyTrainPrefs {
    private static String PREFS_NAME = "apply_train_preferences";

    // 当前用户账号相关的数据是否可用
    private boolean active;

    private SharedPreferences prefs = null;

    public ApplyTrainPrefs(Context context) {
        active = false;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Not gated by active, so the account can be read before setActive(true) is called.
     */
    public String getAccount() {
        String name = "apply_train_account";
        String value = prefs.getString(name, "");
        return value;
    }

    public String getString(String key) {
        // While inactive, this returns "" whatever is stored, which is the same value as a missing
        // key.
        if (active == false) {
            return "";
        }
        String value = prefs.getString(key, "");
        return value;
    }

    public int getInt(String key) {
        // -1 is returned both while inactive and for a missing key, so callers cannot tell the two
        // apart.
        if (active == false) {
            return -1;
        }
        int value = prefs.getInt(key, -1);
        return value;
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns null while inactive; otherwise it returns the non-empty values among slots 0 to 2.
     * For example, slots "a", "", "c" give [a, c], and all-empty slots give an empty list.
     */
    public ArrayList getFeatures() {
        if (active == false) {
            return null;
        }
        ArrayList features = new ArrayList();
        for (int i = 0; i < 3; ++i) {
            String name = String.format("apply_train_feature_%d", i);
            String value = prefs.getString(name, "");
            if (value.equals("") == false) {
                features.add(value);
            }
        }
        return features;
    }

    /**
     * Writes blanks and -1 rather than removing keys, so later reads return those values; the
     * active flag is left unchanged.
     */
    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("apply_train_account", "");
        editor.putString("apply_train_phone", "");
        editor.putString("apply_train_course_name", "");
        editor.putString("apply_train_solgan", "");
        editor.putString("apply_train_price", "");
        editor.putString("apply_train_sign", "");
        editor.putInt("apply_train_suit", -1);
        for (int i = 0; i < 3; ++i) {
            String feature = String.format("apply_train_feature_%d", i);
            editor.putString(feature, "");
        }
        editor.putInt("apply_train_type", -1);
        editor.putString("apply_train_count", "");
        editor.putString("apply_train_start", "");
        editor.putString("apply_train_end", "");
        editor.putString("apply_train_plan", "");
        editor.putString("apply_train_cityid", "");
        editor.putString("apply_train_county_id", "");
        editor.putString("apply_train_address", "");
        editor.putString("apply_train_guide", "");
        editor.putString("apply_train_intro", "");
        editor.putString("apply_train_add_intro", "");
        editor.commit();
    }
}
