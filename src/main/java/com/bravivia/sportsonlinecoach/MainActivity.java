package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bravivia.sportsonlinecoach.preferences.LoginPrefs;
import com.bravivia.sportsonlinecoach.preferences.UpdatePrefs;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;

/**
 * Splash screen. It records the current local data versions, starts an update check and schedules
 * MainStartTask after 2000 ms.
 */
public class MainActivity extends Activity {

	UiHandler startupChecker = new UiHandler(this);

	UpdatePrefs dataLoader = null;
	LoginPrefs accountStore = null;
	UserDataStore sessionStore = null;
	SportsDatabaseHelper databaseHelper = null;
	
	/**
	 * loadedCountN holds the local version of data set N read in loadStartupData. loadedFlagN
	 * starts false and must become true before startup continues.
	 */
	int loadedCount1 = 0;
	boolean loadedFlag1 = false;
	int loadedCount2 = 0;
	boolean loadedFlag2 = false;
	int loadedCount3 = 0;
	boolean loadedFlag3 = false;
	int loadedCount4 = 0;
	boolean loadedFlag4 = false;
	int loadedCount5 = 0;
	boolean loadedFlag5 = false;
	int loadedCount6 = 0;
	boolean loadedFlag6 = false;
	boolean loadedFlag7 = false;
	boolean loadedFlag8 = false;

	private boolean startupDone = false;

	final void resetLoadFlags() {
		loadedFlag8 = false;
		loadedFlag1 = false;
		loadedFlag2 = false;
		loadedFlag3 = false;
		loadedFlag4 = false;
		loadedFlag5 = false;
		loadedFlag6 = false;
		loadedFlag7 = false;
	}

	/**
	 * Continues only when all eight flags are true, and only once per instance because of
	 * startupDone. Without a saved user name and password it opens login and finishes; otherwise
	 * it starts LoginThread2.
	 */
	final void tryStartOrLogin() {
		if (!(loadedFlag8 && loadedFlag1 && loadedFlag2 && loadedFlag3 && loadedFlag4 && loadedFlag5 && loadedFlag6 && loadedFlag7))
			return;
		if (startupDone)
			return;
		startupDone = true;

		String accountName = accountStore.getUsername();
		String password = accountStore.getPassword();

		if (accountName.isEmpty() || password.isEmpty()) {

			resetLoadFlags();
			startActivity(new Intent(this, LoginActivity.class));
			finish();

		} else
			new LoginThread2(this).start();

	}

	private void loadStartupData() {
		loadedCount1 = dataLoader.getCityVersion();// 获取当前application中的city数据库中version
		loadedFlag1 = false;

		loadedCount2 = dataLoader.getAdvertisementVersion();// 当前广告版本
		loadedFlag2 = false;

		loadedCount3 = dataLoader.getEnterGuideVersion();// 当前进场指南版本
		loadedFlag3 = false;

		loadedCount4 = dataLoader.getCoachProjectVersion();// 当前教练介绍版本
		loadedFlag4 = false;

		loadedCount5 = dataLoader.getSparringProjectVersion();// 当前练手介绍版本
		loadedFlag5 = false;

		loadedCount6 = dataLoader.getVenueBusinessVersion();// 当前场馆营业及电子签名界面版本
		loadedFlag6 = false;

		// Flags 7 and 8 have no version count. Flag 8 is cleared only in resetLoadFlags.
		loadedFlag7 = false;

		// get update result
		new UpdateChecker(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getActionBar().hide();
		resetLoadFlags();
		// refresh the data
		accountStore = new LoginPrefs(this);
		sessionStore = new UserDataStore(this);
		// Session data is cleared on every launch, before the startup data loads.
		sessionStore.clearAll();

		dataLoader = new UpdatePrefs(this);
		databaseHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);

		loadStartupData();

		new Handler().postDelayed(new MainStartTask(this), 2000);
	}

}
