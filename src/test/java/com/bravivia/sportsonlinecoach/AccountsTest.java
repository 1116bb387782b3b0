/*
 * Robolectric tests that drive the account flows through real activities: seeded logins,
 * registration, password change and logout, the hall tabs and back key, and the saved-login check
 * at start. Each test works the UI with clicks and text entry, then checks the next screen's
 * intent, the latest toast, and what LoginPrefs and UserDataStore hold. Session supplies the
 * seeded account constants and the shared login, submit and follow steps.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.fragment.AuthenticationFragment;
import com.bravivia.sportsonlinecoach.fragment.MineFragment;
import com.bravivia.sportsonlinecoach.fragment.OrderFragment;
import com.bravivia.sportsonlinecoach.preferences.LoginPrefs;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The runner gives the tests a simulated Android framework, so activities can be built and clicked
 * on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@Test
	public void seededAccountsLogInToTheirScreens() throws Exception {
		LoginActivity login = Session.loginScreen();
		// A successful submit yields the intent of the next screen; a rejected one yields null, as
		// the wrong-password case below checks.
		Intent hall = Session.submit(login, Session.COACH, Session.PASSWORD);
		assertEquals(HallFragmentActivity.class.getName(), hall.getComponent().getClassName());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张教练", new UserDataStore(login).getNickName());
		assertEquals(Session.COACH, new LoginPrefs(login).getUsername());
		HallFragmentActivity coachHall = (HallFragmentActivity) Session.open(hall);
		// Tab 3 of the hall depends on the account: the coach gets AuthenticationFragment, the
		// venue account MineFragment.
		assertTrue(Session.tab(coachHall, 3) instanceof AuthenticationFragment);
		assertTrue(Session.tab(coachHall, 3).isVisible());
		assertEquals("张教练", Session.text(Session.tab(coachHall, 3).getView(), R.id.activity_mine_txtName));

		HallFragmentActivity venueHall = (HallFragmentActivity) Session.relogin(Session.VENUE);
		assertTrue(Session.tab(venueHall, 3) instanceof MineFragment);
		// A newly seeded coach account is sent to the certification screen instead of the hall.
		assertEquals(CoachCertificationActivity.class.getName(),
				Session.submit(Session.loginAgain(), Session.NEW_COACH, Session.PASSWORD).getComponent().getClassName());

		login = Session.loginAgain();
		assertNull(Session.submit(login, Session.COACH, "654321"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registeringLogsInToTheTypesCertification() throws Exception {
		RegisterActivity register = (RegisterActivity) Session.follow(clickRegister(Session.loginScreen()));
		((EditText) register.findViewById(R.id.register_edtUsername)).setText("13700000009");
		((EditText) register.findViewById(R.id.register_edtPassword)).setText("abc123");
		// Type 1 is chosen to check which agreement its link opens; type 2 is chosen before
		// registering, and the stored authentication type below is 2.
		Session.choose(register.findViewById(R.id.linearlayout_register_certification_type), 1);
		register.findViewById(R.id.tv_register_agreement).performClick();
		UserAgreementActivity agreement = (UserAgreementActivity) Session.follow(register);
		assertEquals("陪练用户协议", ((TextView) agreement.findViewById(R.id.tv_user_agreement_title)).getText().toString());

		Session.choose(register.findViewById(R.id.linearlayout_register_certification_type), 2);
		register.findViewById(R.id.register_btnRegister).performClick();
		// Registering without ticking the agreement checkbox is refused with a toast.
		assertEquals("注册需要同意用户协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) register.findViewById(R.id.cb_register_agreement)).setChecked(true);
		register.findViewById(R.id.register_btnRegister).performClick();
		assertEquals(GymCertificationActivity.class, Session.follow(register).getClass());
		assertEquals(2, new UserDataStore(register).getAuthenticationType());

		// A second registration with the same number is refused; this check waits for the toast
		// rather than reading the latest one.
		register.findViewById(R.id.register_btnRegister).performClick();
		Session.awaitToast("该手机号已注册");
	}

	@Test
	public void changedPasswordAloneLogsIn() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		Session.tab(hall, 3).getView().findViewById(R.id.activity_mine_ImgSet).performClick();
		SetActivity settings = (SetActivity) Session.follow(hall);
		settings.findViewById(R.id.activity_set_RLPassword).performClick();
		ChangePasswordActivity change = (ChangePasswordActivity) Session.follow(settings);
		EditText password = change.findViewById(R.id.activity_change_password_editPassword);
		EditText confirm = change.findViewById(R.id.activity_change_password_editPassword2);
		password.setText("abc123");
		// A mismatched confirmation is rejected before a password equal to the old one is tried.
		confirm.setText("abc124");
		change.findViewById(R.id.activity_change_password_btnConfirm).performClick();
		assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
		password.setText(Session.PASSWORD);
		confirm.setText(Session.PASSWORD);
		change.findViewById(R.id.activity_change_password_btnConfirm).performClick();
		assertEquals("修改的密码与原密码一样", ShadowToast.getTextOfLatestToast());
		password.setText("abc123");
		confirm.setText("abc123");
		change.findViewById(R.id.activity_change_password_btnConfirm).performClick();
		Session.awaitToast("密码修改成功");
		// The new password is saved locally as well as posted, and awaitLogged checks the request
		// was logged with status 200.
		assertEquals("abc123", new LoginPrefs(change).getPassword());
		Session.awaitLogged("POST https://www.coach.example/SportsOnline/Coach/ChangePassword.php -> 200");

		settings.findViewById(R.id.activity_set_RLExit).performClick();
		Session.tapDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(settings.isFinishing());
		LoginActivity login = (LoginActivity) Session.follow(settings);
		// After logout the old password fails and only the new one reaches the hall.
		assertNull(Session.submit(login, Session.COACH, Session.PASSWORD));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(HallFragmentActivity.class.getName(),
				Session.submit(login, Session.COACH, "abc123").getComponent().getClassName());
	}

	@Test
	public void hallTabsAndBack() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		Fragment order = Session.tab(hall, 1);
		assertTrue(order instanceof OrderFragment);
		assertTrue(order.isVisible());
		// Showing tab 1 hides tab 0; fragments is the hall's list of tab fragments.
		assertFalse(((Fragment) hall.fragments.get(0)).isVisible());
		// A single back press only warns with a toast; no second press is sent.
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedAccountLogsInAtStart() throws Exception {
		Session.login(Session.COACH);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(HallFragmentActivity.class.getName(), StartApp.nextScreen(splash).getComponent().getClassName());

		// Overwriting the saved password with a wrong one makes the splash send the user to login
		// instead.
		new LoginPrefs(splash).saveCredentials(Session.COACH, "654321");
		splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), StartApp.nextScreen(splash).getComponent().getClassName());
	}

	/**
	 * Returns the same activity so the call can be passed straight to Session.follow.
	 */
	private static LoginActivity clickRegister(LoginActivity login) {
		login.findViewById(R.id.login_btnRegister).performClick();
		return login;
	}
}
