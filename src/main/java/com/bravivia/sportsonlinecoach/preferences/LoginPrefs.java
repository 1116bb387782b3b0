/*
 * Keeps a saved username and password in the private "login_preferences" store; both getters
 * return "" until something has been saved.
 */
package com.bravivia.sportsonlinecoach.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {

    private SharedPreferences prefs = null;

    public LoginPrefs(Context context) {
        String prefs_name = "login_preferences";
        prefs = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
    }

    public String getUsername() {
        String saved_name = prefs.getString("username", "");
        return saved_name;
    }

    public String getPassword() {
        String saved_password = prefs.getString("password", "");
        return saved_password;
    }

    /**
     * Both values go into one commit, so the store never holds a new username with an old
     * password.
     */
    public void saveCredentials(String username, String password) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", username);
        editor.putString("password", password);
        editor.commit();
    }

    /**
     * Replaces only the password and keeps the stored username.
     */
    public void savePassword(String password) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("password", password);
        editor.commit();
    }
}
