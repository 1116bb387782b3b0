/*
 * Edits the profile screen for coach, sparring and venue accounts and checks what UserDataStore
 * and the server hold afterwards. Field values are set by turning popup wheels through pick and
 * through Session.choose. Sub-screens (experience editor, album, crop) are built from the intents
 * the profile screen started. Their results go back through result, which pauses and resumes the
 * screen around the delivery. submit taps the commit button and waits for both a toast and a
 * cleared submitting flag, then returns the toast text that the tests compare.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.wheelview.widget.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void coachEditsProfileAndFindsItAgain() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		ActivityController<UserDataActivity> controller = profile(hall);
		UserDataActivity screen = controller.get();
		// Wheel indexes are offsets from each range's start: 1992 - minBirthYear picks 1992, index
		// 2 is March and index 7 is the 8th, which gives 1992-03-08.
		pick(screen.findViewById(R.id.tv_coach_data_birth), 1992 - screen.minBirthYear, 2, 7);
		// The height wheel starts at 120, so 60 picks 180. Right-wheel index 5 adds the half, and
		// the value is stored as 180.5.
		pick(screen.findViewById(R.id.tv_coach_data_height), 180 - 120, -1, 5);
		// Left index 2 and right index 1 are shown as 广东 深圳 and stored as province 3, city 302.
		pick(screen.findViewById(R.id.tv_coach_data_city), 2, -1, 1);
		Session.choose(screen.findViewById(R.id.tv_coach_data_sex), 0);
		// Education choice 2 is stored as 3 (硕士及以上), one above its list index.
		Session.choose(screen.findViewById(R.id.tv_coach_data_educaiton), 2);
		((EditText) screen.findViewById(R.id.ed_coach_data_name)).setText("张大教练");

		// A new experience from the editor (request 6, result 1000).
		screen.findViewById(R.id.btn_coach_data_add).performClick();
		// The profile screen only starts the editor, so the test builds the editor itself from the
		// recorded intent.
		Intent editorIntent = shadowOf(screen).getNextStartedActivity();
		TeachExperienceActivity editor = Robolectric.buildActivity(TeachExperienceActivity.class, editorIntent).setup().get();
		pick(editor.findViewById(R.id.tv_teach_experience_starttime));
		pick(editor.findViewById(R.id.tv_teach_experience_endtime));
		((EditText) editor.findViewById(R.id.ed_teach_experience)).setText("青少年篮球训练营主教练");
		editor.findViewById(R.id.btn_teach_experience_complete).performClick();
		// The editor's own result code and intent are handed back, so the asserts below cover what
		// the editor really returns.
		result(controller, editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

		// The avatar: a picture from the album (request 2), then cropped (request 3).
		Session.choose(screen.findViewById(R.id.relativelayout_coach_data_head), 1);
		// Option 1 of the avatar choice must start AlbumActivity.
		Intent albumIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
		// The album's answer is built by album(): a one-path list under the extra
		// picture_path_array.
		result(controller, albumIntent, Activity.RESULT_OK, album(picture(screen, "avatar.jpg", Color.RED)));
		// After the album result, the screen starts the crop screen.
		Intent cropIntent = shadowOf(screen).getNextStartedActivity();
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
		crop.findViewById(R.id.btn_crop_sure).performClick();
		result(controller, cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		// The cropped file's bytes are kept for comparison with what the server later serves at
		// the new avatar URL.
		byte[] head = Files.readAllBytes(Paths.get(screen.coachHeadPath));

		assertEquals("资料修改成功", submit(screen));
		Session.awaitLogged("POST https://www.coach-server.example/SportsOnline/Coach/EditCoachData.php -> 200");
		UserDataStore store = new UserDataStore(screen);
		assertEdited(store);
		// Session.served fetches the stored head picture URL, and equal bytes show the cropped
		// file was uploaded as written.
		assertArrayEquals(head, Session.served(store.getHeadPicUrl()));

		// Reopened, the screen shows the edited values and has nothing to send.
		UserDataActivity again = profile(hall).get();
		assertEquals("张大教练", ((TextView) again.findViewById(R.id.ed_coach_data_name)).getText().toString());
		assertEquals("1992-03-08", ((TextView) again.findViewById(R.id.tv_coach_data_birth)).getText().toString());
		assertEquals("广东 深圳", ((TextView) again.findViewById(R.id.tv_coach_data_city)).getText().toString());
		assertEquals("硕士及以上", ((TextView) again.findViewById(R.id.tv_coach_data_educaiton)).getText().toString());
		// With nothing changed, the screen answers 资料没有修改 instead of sending.
		assertEquals("资料没有修改", submit(again));

		// The next login returns the same record.
		String headUrl = store.getHeadPicUrl();
		// The store is cleared before the new login, so every value asserted next came back from
		// the login answer.
		store.clearAll();
		Session.submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), Session.COACH, Session.PASSWORD);
		assertEdited(store);
		// The new login leaves the head URL as the edit stored it.
		assertEquals(headUrl, store.getHeadPicUrl());
	}

	/**
	 * Shared by the edit and re-login checks. The experience list keeps the existing entry first
	 * and appends the new one second.
	 */
	private static void assertEdited(UserDataStore store) {
		assertEquals("张大教练", store.getNickName());
		assertEquals("1992-03-08", store.getBirthday());
		assertEquals("180.5", store.getHeight());
		assertEquals(3, store.getProvince());
		assertEquals(302, store.getCity());
		assertEquals(0, store.getSex());
		assertEquals(3, store.getEducation());
		ArrayList<HashMap<String, String>> experiences = store.getExperienceList();
		assertEquals(2, experiences.size());
		assertEquals("北京体育大学篮球队队员", experiences.get(0).get("experience_content"));
		assertEquals("青少年篮球训练营主教练", experiences.get(1).get("experience_content"));
	}

	@Test
	public void sparringCompletesProfile() throws Exception {
		UserDataActivity screen = profile((HallFragmentActivity) Session.login(Session.SPARRING)).get();
		// Height index 50 plus 120 is 170 with half 0, stored as 170.0. The weight wheel starts at
		// 40, so index 20 with 5 gives 60.5.
		pick(screen.findViewById(R.id.tv_coach_data_height), 170 - 120, -1, 0);
		pick(screen.findViewById(R.id.tv_coach_data_weight), 60 - 40, -1, 5);
		// Only the centre wheel turns, and its index 2 is stored as teaching project 3.
		pick(screen.findViewById(R.id.tv_coach_data_teach), -1, 2, -1);
		((EditText) screen.findViewById(R.id.ed_coach_data_id)).setText("310101199503120022");
		assertEquals("资料修改成功", submit(screen));
		UserDataStore store = new UserDataStore(screen);
		assertEquals("170.0", store.getHeight());
		assertEquals("60.5", store.getWeight());
		assertEquals(3, store.getTeachingProject());
		assertEquals("310101199503120022", store.getIdNumber());
	}

	@Test
	public void venueEditsRegionTypeWifiAndLicencePicture() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.VENUE);
		ActivityController<UserDataActivity> controller = profile(hall);
		UserDataActivity screen = controller.get();
		// Left 1 and right 1 are shown as 上海 浦东新区 and stored as province 2, city 201, county
		// 20115.
		pick(screen.findViewById(R.id.tv_gym_data_city), 1, -1, 1);
		assertEquals("上海 浦东新区", ((TextView) screen.findViewById(R.id.tv_gym_data_city)).getText().toString());
		Session.choose(screen.findViewById(R.id.tv_gym_data_type), 1);
		// One tap on the free wifi button flips it, and the store then holds 0.
		screen.findViewById(R.id.btn_gym_data_freewifi).performClick();

		// The licence picture from the album (request 5).
		screen.findViewById(R.id.btn_gym_data_upload1).performClick();
		// The upload button opens a popup, and the popup's picture row starts the album.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.activity_photo_RLPicture).performClick();
		Intent albumIntent = shadowOf(screen).getNextStartedActivity();
		String licence = picture(screen, "licence.jpg", Color.BLUE);
		// The bytes are read before the result is delivered, so later checks compare against the
		// file as it was written.
		byte[] bytes = Files.readAllBytes(Paths.get(licence));
		result(controller, albumIntent, Activity.RESULT_OK, album(licence));

		assertEquals("资料修改成功", submit(screen));
		UserDataStore store = new UserDataStore(screen);
		assertEquals(2, store.getProvince());
		assertEquals(201, store.getCity());
		assertEquals(20115, store.getCounty());
		assertEquals(2, store.getBusinessType());
		assertEquals(0, store.getFreeWifi());
		assertArrayEquals(bytes, Session.served(store.getIdPictureUrl()));
		// The album's own file stays where it was, after the screen too.
		controller.pause().stop().destroy();
		// Destroying the screen must leave the album's file in place with the same bytes.
		assertArrayEquals(bytes, Files.readAllBytes(Paths.get(licence)));
	}

	@Test
	public void emptyNameBackedOutEditorAndNetworkDown() throws Exception {
		ActivityController<UserDataActivity> controller = profile((HallFragmentActivity) Session.login(Session.COACH));
		UserDataActivity screen = controller.get();
		EditText name = screen.findViewById(R.id.ed_coach_data_name);
		name.setText("");
		// An empty name is refused on the screen before any request.
		assertEquals("昵称不能为空", submit(screen));
		name.setText("张教练");

		// Backing out of the experience editor keeps the list: nothing changed.
		screen.findViewById(R.id.btn_coach_data_add).performClick();
		Intent editorIntent = shadowOf(screen).getNextStartedActivity();
		TeachExperienceActivity editor = Robolectric.buildActivity(TeachExperienceActivity.class, editorIntent).setup().get();
		// The return button gives the editor's back-out result, and the list stays as it was.
		editor.findViewById(R.id.btn_teach_experience_return).performClick();
		result(controller, editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("资料没有修改", submit(screen));
		// The log holds no EditCoachData request, so both refusals stayed on the device.
		assertFalse(Session.stubLog().contains("EditCoachData"));

		name.setText("张大教练");
		// With the process stopped the submit fails, and the store still holds the earlier name.
		StubServerProcess.stop();
		assertEquals("网络异常，请稍后重试", submit(screen));
		assertEquals("张教练", new UserDataStore(screen).getNickName());
	}

	/** Taps the fourth tab's profile row; the profile screen it opens, created and resumed. */
	private static ActivityController<UserDataActivity> profile(HallFragmentActivity hall) throws Exception {
		// The coach-info row on tab index 3 starts the profile screen, and StartApp.nextScreen
		// gives that intent.
		Session.tab(hall, 3).getView().findViewById(R.id.activity_mine_RLCoachInfo).performClick();
		// setup() runs create, start and resume, so the fields are filled before the test reads
		// them.
		return Robolectric.buildActivity(UserDataActivity.class, StartApp.nextScreen(hall)).setup();
	}

	/** Taps the field, turns the popup's wheels (left, centre, right; -1 leaves one as it is) and taps 确定. */
	private static void pick(View field, int... items) {
		field.performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int[] wheels = { R.id.wheel_setdata_left, R.id.wheel_setdata_centre, R.id.wheel_setdata_right };
		// Only the given indexes are set. Fewer than three arguments leave the later wheels alone,
		// and no arguments confirm the default selection, as the editor's date fields use.
		for (int i = 0; i < items.length; i++)
			if (items[i] >= 0)
				((WheelView) popup.findViewById(wheels[i])).setCurrentItem(items[i]);
		popup.findViewById(R.id.tv_setdata_confirm).performClick();
	}

	/** Hands a started screen's result back, the profile screen paused and resumed around it. */
	private static void result(ActivityController<UserDataActivity> controller, Intent request, int code, Intent data) {
		// Pausing first follows the platform's order of onPause, then onActivityResult, then
		// onResume, so work done in onResume sees the result.
		controller.pause();
		shadowOf(controller.get()).receiveResult(request, code, data);
		controller.resume();
	}

	/** A small picture in the app's files, as the album hands it back. */
	private static String picture(Context context, String name, int color) throws Exception {
		// The picture is 300 by 300 pixels in one flat colour and saved as JPEG at quality 90
		// under getFilesDir.
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(context.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	private static Intent album(String path) {
		// List.of gives an immutable list, so it is copied into the ArrayList that
		// putStringArrayListExtra takes.
		return new Intent().putStringArrayListExtra("picture_path_array", new ArrayList<>(List.of(path)));
	}

	/** Taps 提交 and waits for the submit to end; the toast it shows. */
	private static String submit(UserDataActivity screen) throws Exception {
		// Resetting first stops an earlier toast from ending the wait below.
		ShadowToast.reset();
		screen.findViewById(R.id.btn_user_data_commit).performClick();
		// The wait needs both a toast and a cleared submitting flag, so a toast shown while a
		// request is still running does not end it early.
		Session.await(() -> ShadowToast.getTextOfLatestToast() != null && !screen.submitting);
		return ShadowToast.getTextOfLatestToast();
	}
}
