/*
 * Robolectric tests of the settings screen a coach reaches from the hall's fourth tab. Each test
 * starts with Session.login, which restarts the stub server from its seed, so no test sees what
 * another one wrote. The settings helper taps the settings icon and follows the activity it
 * starts. Tests call it again after an action so that a freshly created screen reads the current
 * state. The checks cover the update download to the installer, cache clearing, the client link,
 * the message switch, the advice round trip, and the paths for a failed download and for no
 * update.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from the fourth tab's settings icon. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void versionDownloadsTheUpdateToTheInstallerAndTheCacheClears() throws Exception {
		// The cast holds because a coach's login opens the hall; any other first screen fails here
		// with a ClassCastException.
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		SetActivity set = settings(hall);
		// The update offer already shows when the screen is created, before any row is tapped.
		assertEquals("有新版本：1.1", Session.text(set, R.id.activity_set_txtVersion));
		set.findViewById(R.id.activity_set_RLVersion).performClick();
		Session.tapDialog(DialogInterface.BUTTON_POSITIVE);
		// nextScreen polls for up to 8 s, letting the download thread and the main looper run,
		// until the install intent is recorded.
		Intent install = StartApp.nextScreen(set);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The data URI's path is read as a local file, and its bytes must equal the file the stub
		// serves.
		File apk = new File(install.getData().getPath());
		assertEquals("SportsOnlineCoach_1.1.apk", apk.getName());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/download/SportsOnlineCoach-1.1.apk")), Files.readAllBytes(apk.toPath()));

		// The screen is reopened so its cache size is measured with the downloaded package
		// present, which makes it differ from 0B.
		set = settings(hall);
		assertNotEquals("0B", Session.text(set, R.id.activity_set_txCache));
		set.findViewById(R.id.activity_set_RLCache).performClick();
		Session.tapDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0B", Session.text(set, R.id.activity_set_txCache));
		// Clearing the cache removes the downloaded package too.
		assertFalse(apk.exists());
	}

	@Test
	public void clientMessageAndAdviceRows() throws Exception {
		SetActivity set = settings((HallFragmentActivity) Session.login(Session.COACH));
		set.findViewById(R.id.activity_set_RLDownload).performClick();
		// The browser intent is read at once, with no polling, because the tap starts it on the
		// spot.
		Intent client = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, client.getAction());
		assertEquals("http://www.coach-server.example/SportsOnline/download/", client.getDataString());

		set.findViewById(R.id.activity_set_RLMessage).performClick();
		// Item 1 of the message choice dialog switches the row to its off label.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("关闭", Session.text(set, R.id.activity_set_txtMessage));

		set.findViewById(R.id.activity_set_RLAdvice).performClick();
		Intent advice = shadowOf(set).getNextStartedActivity();
		Activity adviceScreen = Session.open(advice);
		adviceScreen.findViewById(R.id.activity_advice_btnReturn).performClick();
		assertTrue(adviceScreen.isFinishing());
		// The result is handed back by hand, as a cancel with no data, and the advice row's thanks
		// text still appears.
		shadowOf(set).receiveResult(advice, Activity.RESULT_CANCELED, null);
		assertEquals("感谢您的宝贵意见", Session.text(set, R.id.activity_set_txtAdvice));
	}

	@Test
	public void downloadFailsWithTheStandInDownAndNoUpdateIsTheLatest() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		SetActivity set = settings(hall);
		// The stub is stopped after the screen opened, so the row still offers the update, but the
		// download then fails with the network toast.
		StubServerProcess.stop();
		set.findViewById(R.id.activity_set_RLVersion).performClick();
		Session.tapDialog(DialogInterface.BUTTON_POSITIVE);
		Session.awaitToast("网络异常，请稍后重试");
		assertNull(shadowOf(set).getNextStartedActivity());

		// Clearing the stored update data makes the reopened screen show the running version 1.0,
		// and tapping the row answers with the already-latest toast.
		hall.getSharedPreferences("update_preferences", Context.MODE_PRIVATE).edit().clear().commit();
		set = settings(hall);
		assertEquals("当前版本：1.0", Session.text(set, R.id.activity_set_txtVersion));
		set.findViewById(R.id.activity_set_RLVersion).performClick();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the fourth tab's settings icon; the settings screen it opens. */
	private static SetActivity settings(HallFragmentActivity hall) throws Exception {
		// Tab 3 is the mine tab; the icon lives in its fragment's view, not in the hall's own
		// layout.
		Session.tab(hall, 3).getView().findViewById(R.id.activity_mine_ImgSet).performClick();
		return (SetActivity) Session.follow(hall);
	}

}
