package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: a session as a user starts one. The stand-in restarted from its seed, the splash
 * (MainActivity) run to LoginActivity, and an account typed in and logged in.
 */
public class Session {

	/** Seeded accounts (stubs/seed.txt), all with the password 123456. */
	public static final String COACH = "13800000001", SPARRING = "13800000002", VENUE = "13800000003",
			NEW_COACH = "13800000004", NEW_VENUE = "13800000005", PASSWORD = "123456";

	/** The stand-in restarted from its seed, the splash run; the login screen it opens. */
	public static LoginActivity loginScreen() throws Exception {
		// Each login starts from the seed, so earlier tests' writes never leak in.
		StubServerProcess.restart();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent login = StartApp.nextScreen(splash);
		// Fails if the splash skipped the login screen, for example because an account was still
		// saved.
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
	}

	/** Types the account into the login screen and taps 登录; the intent of the screen it opens, or null. */
	public static Intent submit(LoginActivity login, String phone, String password) throws Exception {
		((EditText) login.findViewById(R.id.login_edtUserName)).setText(phone);
		((EditText) login.findViewById(R.id.login_edtPassword)).setText(password);
		login.findViewById(R.id.login_btnLogin).performClick();
		// Returns null when nothing starts within 8 s, as after a refused login.
		return StartApp.nextScreen(login);
	}

	/** A fresh stand-in and a login with the account: the screen it opens, created and resumed. */
	public static Activity login(String phone) throws Exception {
		return open(submit(loginScreen(), phone, PASSWORD));
	}

	/**
	 * The login screen opened again, as after an exit (the splash would log the saved account in),
	 * with the stand-in keeping what earlier calls stored.
	 */
	public static LoginActivity loginAgain() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** A login with the account from the login screen opened again, the stand-in keeping its state: the screen it opens. */
	public static Activity relogin(String phone) throws Exception {
		return open(submit(loginAgain(), phone, PASSWORD));
	}

	/** Builds the activity an intent names, through onResume. */
	public static Activity open(Intent intent) throws Exception {
		// Explicit intents only: with no component, getComponent() is null and this throws.
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** The screen the activity starts next (its threads and delays run first), created and resumed. */
	public static Activity follow(Activity from) throws Exception {
		return open(StartApp.nextScreen(from));
	}

	/** Taps the hall's tab (0 home, 1 order, 2 service, 3 mine) and returns its fragment. */
	public static Fragment tab(HallFragmentActivity hall, int index) {
		// Index 3 maps to the Mine row, not a radio button. An index outside 0 to 3 throws.
		hall.findViewById(new int[] { R.id.activity_hall_radiobutton1, R.id.activity_hall_radiobutton2,
				R.id.activity_hall_radiobutton3, R.id.activity_hall_RLMine }[index]).performClick();
		// Runs the fragment switch so that its view exists when the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
		// The hall's fragments list must keep the tab order.
		return (Fragment) hall.fragments.get(index);
	}

	/** Lets the app's threads and the main looper run until the condition holds, 8 s at most. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// 80 × 100 ms is 8 s. The real sleep lets network threads run, and idleFor moves the
		// looper clock. On a timeout this returns quietly.
		for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Taps the latest dialog's button (DialogInterface.BUTTON_POSITIVE, ...) and lets its posted click run. */
	public static void tapDialog(int button) {
		// The button's click is posted, so the looper has to run before its effect shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the stand-in to log the line (a request, "POST https://host/path -> 200"), and checks it did. */
	public static void awaitLogged(String line) throws InterruptedException {
		await(() -> stubLog().contains(line));
		// await() does not fail on a timeout, so the check follows it.
		assertTrue(stubLog().contains(line));
	}

	/** Waits for the toast and checks it is the latest. */
	public static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Taps a view that opens a choice dialog and picks the item. */
	public static void choose(View view, int item) {
		view.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Focuses the field (some watchers read the focused view) and types the text. */
	public static void type(Activity activity, int field, String text) {
		// Focus comes first because some watchers read the focused view while the text changes.
		shadowOf(activity).setCurrentFocus(activity.findViewById(field));
		((EditText) activity.findViewById(field)).setText(text);
	}

	/** Hands the finished screen's result back to the screen that started it. */
	public static void answer(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The bytes the stand-in serves at the URL. */
	public static byte[] served(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** What the stand-in logged: each request with its fields and files. */
	public static String stubLog() {
		try {
			// The file is rewritten at each start of the stub, so it holds only the requests made
			// since then.
			return Files.readString(Paths.get("target/stub-server.log"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
