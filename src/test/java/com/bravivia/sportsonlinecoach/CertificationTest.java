/*
 * Drives the coach and venue certification flows under Robolectric, from login or registration to
 * the hall. The tests type into fields, confirm wheel pickers, and hand back the results of the
 * experience editor and the album themselves. Each flow has two screens: the first comes from a
 * login or register tap, and next() builds the second from the intent the first started. Drafts
 * live in CoachCertificationPrefs and GymCertificationPrefs until a successful commit empties
 * them, while UserDataStore receives the account data. The tests check both stores and the photo
 * bytes the stub server serves back.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.fragment.MineFragment;
import com.bravivia.sportsonlinecoach.preferences.CoachCertificationPrefs;
import com.bravivia.sportsonlinecoach.preferences.GymCertificationPrefs;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

	/**
	 * The toast shown after a successful commit, for both coach and venue.
	 */
	static final String SUBMITTED = "认证资料已提交，请等待审核";

	@Test
	public void newCoachSubmitsBothScreensAndLandsInTheHall() throws Exception {
		// A new, uncertified coach lands on the first coach screen after login.
		ActivityController<CoachCertificationActivity> first = firstScreen(Session.NEW_COACH, CoachCertificationActivity.class);
		CoachCertificationActivity screen = first.get();
		Session.type(screen, R.id.ed_certification_data_sign, "认真负责");
		Session.type(screen, R.id.ed_certification_data_school, "北京体育大学");
		Session.type(screen, R.id.ed_certification_data_profession, "运动训练");
		Session.type(screen, R.id.ed_certification_data_teach_time, "3");
		// Education option 1 is stored as 2, as the check after the relogin shows.
		Session.choose(screen.findViewById(R.id.tv_certification_data_educaiton), 1);
		// One experience is added through the editor, then its row is reopened and retyped;
		// editing must replace the row, not add a second.
		inEditor(first, screen.findViewById(R.id.btn_certification_data_add), editor -> experience(editor, "校队助教"));
		LinearLayout rows = screen.findViewById(R.id.linearlayout_certification_data_teach_experience);
		inEditor(first, rows.getChildAt(0), editor -> {
			Session.type(editor, R.id.ed_teach_experience, "校队主教练");
			editor.findViewById(R.id.btn_teach_experience_complete).performClick();
		});
		assertEquals(1, rows.getChildCount());
		String dates = Session.text(rows.getChildAt(0), R.id.tv_teach_experience_time);
		// The years follow the wheels' starting position, so only the day, the month and the 至
		// format are pinned.
		assertTrue(dates, dates.matches("\\d{4}\\.06\\.16至\\d{4}\\.06\\.16"));
		assertEquals("校队主教练", Session.text(rows.getChildAt(0), R.id.tv_teach_experience_describe));

		NextCoachCertificationActivity second = next(screen, R.id.btn_certification_data_next);
		fillCoachScreen2(second);
		// 篮球 is this coach's first teaching choice.
		assertEquals("篮球", second.teachingText.getText().toString());
		byte[] photo = pickPhoto(second, R.id.btn_coach_certification2_upload_front);
		// The photo shows at once (onStart ran before the result); picked again, it is kept.
		ImageView front = second.findViewById(R.id.img_coach_certification2_front);
		// The width of 300 matches the picked bitmap, so the photo shows at full size.
		assertEquals(300, ((BitmapDrawable) front.getDrawable()).getBitmap().getWidth());
		pickPhoto(second, R.id.btn_coach_certification2_upload_front);
		// After the second pick, a file still exists at the saved id_picture_path.
		assertTrue(new File(new CoachCertificationPrefs(second).getString("id_picture_path")).exists());
		second.findViewById(R.id.btn_coach_certification2_commit).performClick();
		// StartApp.nextScreen returns the intent the commit started.
		assertEquals(HallFragmentActivity.class.getName(), StartApp.nextScreen(second).getComponent().getClassName());
		assertEquals(SUBMITTED, ShadowToast.getTextOfLatestToast());

		UserDataStore user = new UserDataStore(second);
		assertEquals("赵新", user.getNickName());
		assertEquals(1, user.getAuthenticationStatus());
		assertEquals(dates, ((Map) user.getExperienceList().get(0)).get("experience_date"));
		assertEquals("校队主教练", ((Map) user.getExperienceList().get(0)).get("experience_content"));
		// A successful commit clears the draft: account reads as empty and experiences as null.
		assertEquals("", new CoachCertificationPrefs(second).getString("account"));
		assertNull(new CoachCertificationPrefs(second).getExperiences());
		// The server serves back exactly the bytes that were picked.
		assertArrayEquals(photo, Session.served(user.getIdPictureUrl()));

		// A new login reloads the certification data from the server, including teach age 3 and
		// education 2.
		Intent again = Session.submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), Session.NEW_COACH, Session.PASSWORD);
		assertEquals(HallFragmentActivity.class.getName(), again.getComponent().getClassName());
		user = new UserDataStore(second);
		assertEquals("赵新", user.getNickName());
		assertEquals(3, user.getTeachAge());
		assertEquals(2, user.getEducation());
		assertEquals("校队主教练", ((Map) user.getExperienceList().get(0)).get("experience_content"));
	}

	@Test
	public void deletedExperienceLeavesTheEmptyHint() throws Exception {
		ActivityController<CoachCertificationActivity> first = firstScreen(Session.NEW_COACH, CoachCertificationActivity.class);
		CoachCertificationActivity screen = first.get();
		View hint = screen.findViewById(R.id.tv_certification_data_info);
		LinearLayout rows = screen.findViewById(R.id.linearlayout_certification_data_teach_experience);
		inEditor(first, screen.findViewById(R.id.btn_certification_data_add), editor -> experience(editor, "校队助教"));
		assertEquals(View.GONE, hint.getVisibility());
		inEditor(first, rows.getChildAt(0), editor -> {
			// Cancel asks for confirmation, and in this dialog the negative button deletes. Idling
			// lets its handler run so the editor can finish.
			editor.findViewById(R.id.btn_teach_experience_cancel).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		});
		assertEquals(0, rows.getChildCount());
		// With no rows left, the hint shows again and the draft holds no experiences.
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertNull(new CoachCertificationPrefs(screen).getExperiences());
	}

	@Test
	public void secondScreenRefusalsKeepTheScreenAndTheDraft() throws Exception {
		// A coach registered just now; the stand-in is then restarted from its seed and no longer knows it.
		LoginActivity login = Session.loginScreen();
		login.findViewById(R.id.login_btnRegister).performClick();
		RegisterActivity register = (RegisterActivity) Session.follow(login);
		// A fresh account, registered while the server still runs from its seed.
		Session.type(register, R.id.register_edtUsername, "13900011002");
		Session.type(register, R.id.register_edtPassword, Session.PASSWORD);
		// Type 0 leads on to the coach certification screen.
		Session.choose(register.findViewById(R.id.linearlayout_register_certification_type), 0);
		((CheckBox) register.findViewById(R.id.cb_register_agreement)).setChecked(true);
		register.findViewById(R.id.register_btnRegister).performClick();
		CoachCertificationActivity screen = (CoachCertificationActivity) Session.follow(register);
		NextCoachCertificationActivity second = next(screen, R.id.btn_certification_data_next);

		View commit = second.findViewById(R.id.btn_coach_certification2_commit);
		// Commit checks the fields in order: the name first, then the ID front photo.
		commit.performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		fillCoachScreen2(second);
		commit.performClick();
		assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());

		pickPhoto(second, R.id.btn_coach_certification2_upload_front);
		// Restarting from the seed forgets the account, so the commit is refused with 账号不存在.
		StubServerProcess.restart();
		commit.performClick();
		Session.awaitToast("账号不存在");
		// A refused commit starts no screen and keeps the whole draft, including the picked photo
		// path.
		assertNull(shadowOf(second).getNextStartedActivity());
		assertEquals("13900011002", new CoachCertificationPrefs(second).getString("account"));
		assertEquals("赵新", new CoachCertificationPrefs(second).getString("nick_name"));
		assertTrue(new File(new CoachCertificationPrefs(second).getString("id_picture_path")).exists());
	}

	@Test
	public void sparringPartnerPicksFromTheSparringProjects() throws Exception {
		// This account's second screen offers only the three sparring projects.
		CoachCertificationActivity screen = firstScreen("13900011001", CoachCertificationActivity.class).get();
		NextCoachCertificationActivity second = next(screen, R.id.btn_certification_data_next);
		assertEquals(List.of("网球", "羽毛球", "乒乓球"), second.teachingProjectNames);
		fillCoachScreen2(second);
		assertEquals("网球", second.teachingText.getText().toString());
		pickPhoto(second, R.id.btn_coach_certification2_upload_front);
		second.findViewById(R.id.btn_coach_certification2_commit).performClick();
		assertEquals(HallFragmentActivity.class.getName(), StartApp.nextScreen(second).getComponent().getClassName());
		assertEquals(SUBMITTED, ShadowToast.getTextOfLatestToast());
		// Both the authentication type and the teaching project are stored as 1.
		assertEquals(1, new UserDataStore(second).getAuthenticationType());
		assertEquals(1, new UserDataStore(second).getTeachingProject());
		// Waits until the sparring authentication request is logged with status 200.
		Session.awaitLogged("POST https://www.coachservice.example/SportsOnline/Coach/SparringAuthentication.php -> 200");
	}

	@Test
	public void newVenueSubmitsALicenceAndLandsInTheHall() throws Exception {
		GymCertificationActivity screen = firstScreen(Session.NEW_VENUE, GymCertificationActivity.class).get();
		View next = screen.findViewById(R.id.btn_gym_certification_next);
		// Next with nothing typed is refused at the contact field first.
		next.performClick();
		assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
		// Text set while no field has focus is not stored, and breaks nothing.
		((TextView) screen.findViewById(R.id.ed_gym_certification_contact)).setText("刘");
		Session.type(screen, R.id.ed_gym_certification_contact, "刘经理");
		Session.type(screen, R.id.ed_gym_certification_phone, "13900011003");
		Session.type(screen, R.id.ed_gym_certification_name, "东城体育馆");
		screen.findViewById(R.id.tv_gym_certification_city).performClick();
		// Confirming the city wheel at its first choice gives the county 10101 checked below.
		screen.confirmText.performClick();
		Session.type(screen, R.id.ed_gym_certification_address, "东城区体育路2号");
		Session.type(screen, R.id.ed_gym_certification_traffic, "地铁5号线");
		// Business type option 1 is stored as 2.
		Session.choose(screen.findViewById(R.id.tv_gym_certification_type), 1);
		Session.type(screen, R.id.ed_gym_certification_businesstime, "08:00-22:00");
		Session.type(screen, R.id.ed_gym_certification_intro, "室内羽毛球馆");
		// A single tap on free wifi stores 1.
		screen.findViewById(R.id.btn_gym_certification_freewifi).performClick();

		NextGymCertificationActivity second = next(screen, R.id.btn_gym_certification_next);
		Session.type(second, R.id.ed_gym_certification2_license_name, "东城体育有限公司");
		Session.type(second, R.id.ed_gym_certification2_license_num, "91110101MA00000001");
		Session.type(second, R.id.ed_gym_certification2_license_validity, "2035-12-31");
		byte[] photo = pickPhoto(second, R.id.btn_gym_certification2_upload1);
		second.findViewById(R.id.btn_gym_certification2_commit).performClick();
		// The venue commit lands in the hall, whose tab 3 is the MineFragment.
		HallFragmentActivity hall = (HallFragmentActivity) Session.follow(second);
		assertEquals(SUBMITTED, ShadowToast.getTextOfLatestToast());
		assertTrue(Session.tab(hall, 3) instanceof MineFragment);

		UserDataStore user = new UserDataStore(hall);
		assertEquals(1, user.getAuthenticationStatus());
		assertEquals("东城体育馆", user.getVenueName());
		assertEquals(10101, user.getCounty());
		assertEquals(2, user.getBusinessType());
		assertEquals(1, user.getFreeWifi());
		assertEquals(0, user.getAuthenticationMethod());
		// The licence validity is stored exactly as typed.
		assertEquals("2035-12-31", user.getBusinessValidityPeriod());
		assertEquals("", new GymCertificationPrefs(hall).getString("account"));
		assertArrayEquals(photo, Session.served(user.getIdPictureUrl()));
		Session.awaitLogged("POST https://www.coachservice.example/SportsOnline/Coach/VenueAuthentication.php -> 200");
	}

	/** A not-certified account logged in: the certification screen it opens, with its controller. */
	private static <T extends Activity> ActivityController<T> firstScreen(String phone, Class<T> type) throws Exception {
		Intent intent = Session.submit(Session.loginScreen(), phone, Session.PASSWORD);
		// The login must route to the expected certification class before that screen is built and
		// set up.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Taps the screen's next button: the screen it opens. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		// The cast is unchecked, so a wrong T only fails at the caller's assignment.
		return (T) Session.open(shadowOf(screen).getNextStartedActivity());
	}

	/** Taps a view that opens the experience editor, works in it and hands its result back. */
	private static void inEditor(ActivityController<CoachCertificationActivity> screen, View tap,
			Consumer<TeachExperienceActivity> work) {
		tap.performClick();
		Intent request = shadowOf(screen.get()).getNextStartedActivity();
		// The screen is paused before the editor runs and resumed after Session.answer returns the
		// result, matching the order on a device.
		screen.pause();
		TeachExperienceActivity editor = Robolectric.buildActivity(TeachExperienceActivity.class, request).setup().get();
		work.accept(editor);
		// The work must finish the editor, or there is no result to hand back.
		assertTrue(editor.isFinishing());
		Session.answer(screen.get(), editor);
		screen.resume();
	}

	/** In the editor: the wheels' start date, an end date a year on, the text, then 完成. */
	private static void experience(TeachExperienceActivity editor, String text) {
		editor.findViewById(R.id.tv_teach_experience_starttime).performClick();
		editor.confirmText.performClick();
		editor.findViewById(R.id.tv_teach_experience_endtime).performClick();
		// Moving the year wheel one step puts the end date a year after the start.
		editor.yearWheel.setCurrentItem(editor.yearWheel.getCurrentItem() + 1);
		editor.confirmText.performClick();
		Session.type(editor, R.id.ed_teach_experience, text);
		editor.findViewById(R.id.btn_teach_experience_complete).performClick();
	}

	/** Name, sex, then each wheel picker confirmed at its first choice, and the ID number. */
	private static void fillCoachScreen2(NextCoachCertificationActivity screen) {
		Session.type(screen, R.id.ed_coach_certification2_name, "赵新");
		// Sex option 1.
		Session.choose(screen.sexText, 1);
		// Each confirm accepts the wheel's current value, which on a fresh screen is the first
		// choice.
		for (TextView picker : new TextView[] { screen.birthText, screen.heightText, screen.weightText,
				screen.cityText, screen.teachingText }) {
			picker.performClick();
			screen.confirmText.performClick();
		}
		Session.type(screen, R.id.ed_coach_certification2_id, "110101199001010011");
	}

	/** Taps the upload button, chooses the album and hands back one picked 300x300 picture; its bytes. */
	private static byte[] pickPhoto(Activity screen, int upload) throws Exception {
		Session.choose(screen.findViewById(upload), 1);
		Intent album = shadowOf(screen).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		// The picked file is a 300x300 green JPEG at quality 90, written under
		// ImageLoader.authenticationDir.
		File picked = new File(ImageLoader.authenticationDir, "picked.jpg");
		picked.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Files.write(picked.toPath(), jpeg.toByteArray());
		// The album screen itself never runs; its result with picture_path_array is delivered
		// directly.
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("picture_path_array", new ArrayList<>(List.of(picked.getPath()))));
		// The album's file stays where it is.
		assertTrue(picked.exists());
		// These bytes are what the server must later serve back.
		return jpeg.toByteArray();
	}

}
