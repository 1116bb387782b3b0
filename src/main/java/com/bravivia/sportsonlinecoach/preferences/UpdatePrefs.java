/*
 * Stores update and catalogue version state in the private "update_preferences" store.
 * saveUpdateInfo records a whole update check at once, while saveUpdateStatus later changes only
 * the availability flag and client url. The version code, name and update url from the last full
 * save are left in place. Separate integer counters track versions of city, advertisement, enter
 * guide, coach project, sparring project and venue business data, and each reads as 0 until it is
 * set.
 */
package com.bravivia.sportsonlinecoach.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePrefs {
    private SharedPreferences prefs = null;

    public UpdatePrefs(Context context) {
        this.prefs = context.getSharedPreferences("update_preferences", Context.MODE_PRIVATE);
    }

    // 保存应用程序更新的信息
    public void saveUpdateInfo(boolean update_available, int version_code, String version_name,
                               String update_url, String client_url) {
        // All five values share one commit, so readers always see them from the same check.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("app_update_status", update_available);
        editor.putInt("app_update_version_code", version_code);
        editor.putString("app_update_version_name", version_name);
        editor.putString("app_update_url", update_url);
        editor.putString("app_client_url", client_url);
        editor.commit();
    }

    // 存在版本更新信息
    public boolean isUpdateAvailable() {
        // Returns false when no update info has been saved yet.
        boolean update_available = this.prefs.getBoolean("app_update_status", false);
        return update_available;
    }

    // 设置应用程序更新状态及apk路径
    public void saveUpdateStatus(boolean update_available, String client_url) {
        // Leaves app_update_version_code, app_update_version_name and app_update_url unchanged.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("app_update_status", update_available);
        editor.putString("app_client_url", client_url);
        editor.commit();
    }

    // 获取应用程序版本的下载url
    public String getAppUpdateUrl() {
        // Only saveUpdateInfo writes this key, so it reads "" until that method has run.
        String update_url = this.prefs.getString("app_update_url", "");
        return update_url;
    }

    // 获取应用程序版本的code值
    public int getAppUpdateVersionCode() {
        // Returns 0 until saveUpdateInfo has run.
        int version_code = this.prefs.getInt("app_update_version_code", 0);
        return version_code;
    }

    // 获取应用程序版本的name值
    public String getAppUpdateVersionName() {
        // Unlike the other string getters, which default to "", this one returns "1.0" when
        // nothing has been saved.
        String version_name = this.prefs.getString("app_update_version_name", "1.0");
        return version_name;
    }

    // 获取apk路径的值
    public String getAppClientUrl() {
        // Written by both saveUpdateInfo and saveUpdateStatus, so it returns the value from
        // whichever ran last.
        String app_client_url = this.prefs.getString("app_client_url", "");
        return app_client_url;
    }

    // 更新城市信息的版本号
    public void setCityVersion(int city_version) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("city_version", city_version);
        editor.commit();
    }

    // 获取城市信息的版本号
    public int getCityVersion() {
        // Returns 0 before setCityVersion has ever run.
        int saved_city_version = this.prefs.getInt("city_version", 0);
        return saved_city_version;
    }

    // 更新广告信息的版本号
    public void setAdvertisementVersion(int advertisement_version) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("advertisement_version", advertisement_version);
        editor.commit();
    }

    // 获取广告信息的版本号
    public int getAdvertisementVersion() {
        int saved_advertisement_version = this.prefs.getInt("advertisement_version", 0);
        return saved_advertisement_version;
    }

    // 获取介绍信息的版本号
    public int getEnterGuideVersion() {
        // Only saveEnterGuide writes this key, so it matches the version passed along with the
        // stored guide text.
        int saved_enter_guide_version = this.prefs.getInt("enter_guide_version", 0);
        return saved_enter_guide_version;
    }

    // 获取开始指南的信息
    public String getEnterGuide() {
        // Returns "" until saveEnterGuide has stored a guide.
        String enter_guide = this.prefs.getString("enter_guide", "");
        return enter_guide;
    }

    public void saveEnterGuide(String enter_guide, int enter_guide_version) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("enter_guide", enter_guide);
        editor.putInt("enter_guide_version", enter_guide_version);
        editor.commit();
    }

    public void setCoachProjectVersion(int coach_project_version) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("coach_project_version", coach_project_version);
        editor.commit();
    }

    public int getCoachProjectVersion() {
        int saved_coach_project_version = this.prefs.getInt("coach_project_version", 0);
        return saved_coach_project_version;
    }

    public void setSparringProjectVersion(int sparring_project_version) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("sparring_project_version", sparring_project_version);
        editor.commit();
    }

    public int getSparringProjectVersion() {
        int saved_sparring_project_version = this.prefs.getInt("sparring_project_version", 0);
        return saved_sparring_project_version;
    }

    public void setVenueBusinessVersion(int venue_business_version) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("venue_business_version", venue_business_version);
        editor.commit();
    }

    public int getVenueBusinessVersion() {
        int saved_venue_business_version = this.prefs.getInt("venue_business_version", 0);
        return saved_venue_business_version;
    }
}
