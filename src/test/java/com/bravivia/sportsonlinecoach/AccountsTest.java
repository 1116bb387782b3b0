package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.fragment.AuthenticationFragment;
import com.bravivia.sportsonlinecoach.fragment.MineFragment;
import com.bravivia.sportsonlinecoach.preferences.LoginPrefs;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@Test
	public void seededAccountsLogInToTheirScreens() throws Exception {
		LoginActivity login = Session.loginScreen();
		Intent hall = Session.submit(login, Session.COACH, Session.PASSWORD);
		assertEquals(HallFragmentActivity.class.getName(), hall.getComponent().getClassName());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张教练", new UserDataStore(login).getNickName());
		assertEquals(Session.COACH, new LoginPrefs(login).getUsername());
		HallFragmentActivity coachHall = (HallFragmentActivity) Session.open(hall);
		assertTrue(Session.tab(coachHall, 3) instanceof AuthenticationFragment);
		assertTrue(Session.tab(coachHall, 3).isVisible());
	}
}
