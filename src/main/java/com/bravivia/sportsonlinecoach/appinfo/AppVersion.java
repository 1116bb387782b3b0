/*
 * Reads the installed app's own PackageInfo and exposes its version name and code. getPackageInfo
 * is the shared lookup that both getters call, and they turn its null result into fallback values.
 */
package com.bravivia.sportsonlinecoach.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Version-related helpers for reading the installed package information. */
public class AppVersion {


	/**
	 * 获取应用程序版本信息类
	 */
	public static PackageInfo getPackageInfo(Context context) {
		// Stays null if the lookup throws, so a null return means the lookup failed; the getters
		// then return "" or 0.
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}


	/**
	 * 应用程序版本名
	 */
	public static String getVersionName(Context context) {
		PackageInfo pi = getPackageInfo(context);
		if (null != pi) {
			return pi.versionName;
		}
		return "";
	}

	/**
	 * 应用程序版本号
	 */
	public static int getVersionCode(Context context) {
		PackageInfo pi = getPackageInfo(context);
		if (null != pi) {
			return pi.versionCode;
		}
		return 0;
	}
}
