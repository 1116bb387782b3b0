/*
 * Launches the splash screen against StubServerProcess and checks what the first start stores and
 * where it routes. A first start fills the region and type tables, records the city version and
 * leads to login, and a second start stores nothing. With the process stopped, the splash shows
 * the intent_break toast, StartApp.nextScreen gives null and the splash stays open.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bravivia.sportsonlinecoach.preferences.UpdatePrefs;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstLaunchStoresTheServersDataAndOpensLogin() throws Exception {
		StubServerProcess.start();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), StartApp.nextScreen(splash).getComponent().getClassName());
		// Opens the app's database by name at version 1 to count the rows the splash wrote.
		SportsDatabaseHelper db = new SportsDatabaseHelper(splash, "sports_online_coach", null, 1);
		assertEquals(3, db.queryProvinces().getCount());
		assertEquals(9, db.queryCounties().getCount());
		assertEquals(5, db.queryCoachProjectTypes().getCount());
		assertEquals(3, db.queryVenueBusinessTypes().getCount());
		// After the first launch the stored city version is 3, which is what the second launch
		// compares against.
		assertEquals(3, new UpdatePrefs(splash).getCityVersion());
		// Waits until the log shows the update check answered with status 200.
		Session.awaitLogged("POST https://www.coach-server.example/SportsOnline/Coach/UpdateCheck.php -> 200");

		// The versions are current now: a second launch gets nothing and stores nothing.
		db.getWritableDatabase().delete("province", null, null);
		// The provinces were just emptied, so any refill by this second launch would show as a
		// non-zero count below.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), StartApp.nextScreen(again).getComponent().getClassName());
		assertEquals(0, db.queryProvinces().getCount());
	}

	@Test
	public void backendDownShowsTheToastAndTheSplashStays() throws Exception {
		StubServerProcess.stop();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A null from nextScreen means the splash started no further screen.
		assertNull(StartApp.nextScreen(splash));
		assertEquals(splash.getString(R.string.intent_break), ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
	}
}
