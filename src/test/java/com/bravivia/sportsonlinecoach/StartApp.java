package com.bravivia.sportsonlinecoach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host for the start command (mvn -q test -Dtest=StartApp): brings the backend
 * stand-in up, starts the launcher MainActivity as the device would, lets time pass, follows each
 * activity the app starts and prints each screen with its visible texts. Given an account, it
 * logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// start() and not restart(): a stub that is already running keeps its state.
		StubServerProcess.start();
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(activity);
		// Follows at most nine screens after the first, so screens that open each other cannot
		// loop forever.
		for (int screens = 1; screens < 10; screens++) {
			String account = System.getProperty("account");
			// With -Daccount=... -Dpassword=..., that account is typed into the login screen and 登录 tapped.
			Intent next = activity instanceof LoginActivity && account != null
					? Session.submit((LoginActivity) activity, account, System.getProperty("password"))
					: nextScreen(activity);
			// Stops once a screen starts nothing within 8 s.
			if (next == null)
				break;
			activity = Session.open(next);
			print(activity);
		}
	}

	/** Lets the app's threads and delays run; returns the screen the activity starts, or null. */
	static Intent nextScreen(Activity activity) throws InterruptedException {
		Intent next = null;
		// At most 80 × 100 ms, which is 8 s.
		for (int i = 0; i < 80 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// getNextStartedActivity() consumes the intent, so a second read returns null.
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Hidden views and everything under them are skipped.
		if (!view.isShown())
			return;
		if (view instanceof EditText)
			System.out.println("  [" + ((EditText) view).getText() + "] " + ((EditText) view).getHint());
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
