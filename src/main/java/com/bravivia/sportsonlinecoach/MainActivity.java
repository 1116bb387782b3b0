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

	StartupDataHandler startupDataHandler = new StartupDataHandler(this);

	UpdatePrefs updatePrefs = null;
	LoginPrefs accountStore = null;
	UserDataStore sessionStore = null;
	SportsDatabaseHelper databaseHelper = null;
	
	/**
	 * Each version field holds the local version of its data set read in loadStartupData. Each
	 * loaded flag starts false and must become true before startup continues.
	 */
	int cityVersion = 0;
	boolean cityListLoaded = false;
	int advertisementVersion = 0;
	boolean advertisementListLoaded = false;
	int enterGuideVersion = 0;
	boolean enterGuideLoaded = false;
	int coachProjectVersion = 0;
	boolean coachProjectTypesLoaded = false;
	int sparringProjectVersion = 0;
	boolean sparringProjectTypesLoaded = false;
	int venueBusinessVersion = 0;
	boolean venueBusinessTypesLoaded = false;
	boolean updateInfoLoaded = false;
	boolean splashDelayElapsed = false;

	private boolean startupDone = false;

	final void resetLoadFlags() {
		splashDelayElapsed = false;
		cityListLoaded = false;
		advertisementListLoaded = false;
		enterGuideLoaded = false;
		coachProjectTypesLoaded = false;
		sparringProjectTypesLoaded = false;
		venueBusinessTypesLoaded = false;
		updateInfoLoaded = false;
	}

	/**
	 * Continues only when all eight flags are true, and only once per instance because of
	 * startupDone. Without a saved user name and password it opens login and finishes; otherwise
	 * it starts AutoLoginThread.
	 */
	final void tryStartOrLogin() {
		if (!(splashDelayElapsed && cityListLoaded && advertisementListLoaded && enterGuideLoaded && coachProjectTypesLoaded && sparringProjectTypesLoaded && venueBusinessTypesLoaded && updateInfoLoaded))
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
			new AutoLoginThread(this).start();

	}

	private void loadStartupData() {
		cityVersion = updatePrefs.getCityVersion();// 获取当前application中的city数据库中version
		cityListLoaded = false;

		advertisementVersion = updatePrefs.getAdvertisementVersion();// 当前广告版本
		advertisementListLoaded = false;

		enterGuideVersion = updatePrefs.getEnterGuideVersion();// 当前进场指南版本
		enterGuideLoaded = false;

		coachProjectVersion = updatePrefs.getCoachProjectVersion();// 当前教练介绍版本
		coachProjectTypesLoaded = false;

		sparringProjectVersion = updatePrefs.getSparringProjectVersion();// 当前练手介绍版本
		sparringProjectTypesLoaded = false;

		venueBusinessVersion = updatePrefs.getVenueBusinessVersion();// 当前场馆营业及电子签名界面版本
		venueBusinessTypesLoaded = false;

		// The update and splash flags have no version. splashDelayElapsed is cleared only in resetLoadFlags.
		updateInfoLoaded = false;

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

		updatePrefs = new UpdatePrefs(this);
		databaseHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);

		loadStartupData();

		new Handler().postDelayed(new MainStartTask(this), 2000);
	}

}
