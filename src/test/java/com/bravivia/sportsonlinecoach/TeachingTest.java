/*
 * Robolectric tests of a coach's teaching setup, prices and training course, each starting from a
 * fresh login that restarts the stub server from its seed. The static helpers reach each screen by
 * tapping a row in one of the hall's tabs and following the activity it starts. Child screens such
 * as the venue and field editors send their results back through Session.answer, because
 * activities built one at a time get no result by themselves. Persistence is checked by rebuilding
 * a screen from its own intent or by a relogin, which keeps the stub's state, and sentFields reads
 * the stub's log to check which form fields a request carried.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Teaching setup, teaching prices and the training course, from the hall of a logged-in coach. */
@RunWith(RobolectricTestRunner.class)
public class TeachingTest {

	/** The seeded coach whose course passed review (stubs/seed.txt, train 1501). */
	static final String REVIEWED_COACH = "13900015001";

	@Test
	public void teachingSetupIsSavedAndComesBackAtTheNextLogin() throws Exception {
		// The seeded coach starts with no teaching setup, so the first save below must succeed.
		SetTeachActivity teach = setTeach((HallFragmentActivity) Session.login(Session.COACH));
		teach.stationButton.performClick();
		teach.findViewById(R.id.relativelayout_set_teach_add_station).performClick();
		Activity station = Session.follow(teach);
		Session.type(station, R.id.ed_add_station_name, "朝阳体育馆");
		Session.type(station, R.id.ed_add_station_address, "体育路1号");
		station.findViewById(R.id.relativelayout_add_station_chooseaddress2).performClick();
		// County item 2 is the one that appears later in the venue line "北京 朝阳区 体育路1号": the city,
		// this county and the typed street, joined by spaces.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		station.findViewById(R.id.btn_add_station_complete).performClick();
		// The venue shows up in stationContainer only once the editor's result reaches the
		// teaching screen.
		Session.answer(teach, station);
		teach.homeServiceButton.performClick();
		teach.findViewById(R.id.relativelayout_set_teach_add_field).performClick();
		Activity field = Session.follow(teach);
		// The county cell is found by its label among the field table's views and tapped to select
		// it.
		withText(field.findViewById(R.id.tablelayout_add_field), "西城区").performClick();
		field.findViewById(R.id.btn_add_field_complete).performClick();
		Session.answer(teach, field);
		teach.findViewById(R.id.btn_set_teach_save).performClick();
		// The toast is awaited because it appears only after the app's threads and the main looper
		// have run.
		Session.awaitToast("授课设置已保存");

		// Both a rebuilt screen and one opened after a relogin must show the saved setup. An
		// unchanged save gives the no-change toast at once, with no waiting.
		for (SetTeachActivity shown : new SetTeachActivity[] { setTeach(teach), setTeach((HallFragmentActivity) Session.relogin(Session.COACH)) }) {
			assertTrue(shown.stationButton.isSelected() && shown.homeServiceButton.isSelected());
			assertEquals("朝阳体育馆", Session.text(shown.stationContainer, R.id.tv_station_name));
			assertEquals("北京 朝阳区 体育路1号", Session.text(shown.stationContainer, R.id.tv_station_address));
			// A field entry's label ends with a space.
			assertEquals("西城区 ", ((TextView) shown.fieldContainer.getChildAt(0)).getText().toString());
			shown.findViewById(R.id.btn_set_teach_save).performClick();
			assertEquals(shown.getString(R.string.activity_set_teach_no_change), ShadowToast.getTextOfLatestToast());
		}

		// A venue's county alone changed is a change too.
		SetTeachActivity again = setTeach(teach);
		// Tapping the first venue row opens its editor. Changing only its county, from item 2 to
		// item 0, must count as a change and save.
		again.stationContainer.getChildAt(0).performClick();
		Activity edit = Session.follow(again);
		edit.findViewById(R.id.relativelayout_add_station_chooseaddress2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		edit.findViewById(R.id.btn_add_station_complete).performClick();
		Session.answer(again, edit);
		again.findViewById(R.id.btn_set_teach_save).performClick();
		Session.awaitToast("授课设置已保存");
	}

	@Test
	public void teachingSetupNeedsAModeAndItsVenueListFollowsEdits() throws Exception {
		SetTeachActivity teach = setTeach((HallFragmentActivity) Session.login(Session.COACH));
		// With neither teaching mode selected, saving is refused with the open-mode error.
		teach.findViewById(R.id.btn_set_teach_save).performClick();
		assertEquals(teach.getString(R.string.activity_set_teach_error_open), ShadowToast.getTextOfLatestToast());

		teach.stationButton.performClick();
		teach.findViewById(R.id.relativelayout_set_teach_add_station).performClick();
		Activity station = Session.follow(teach);
		Session.type(station, R.id.ed_add_station_name, "朝阳体育馆");
		Session.type(station, R.id.ed_add_station_address, "体育路1号");
		// No county is picked here, yet the check below shows 东城区, so the editor starts with that
		// county.
		station.findViewById(R.id.btn_add_station_complete).performClick();
		Session.answer(teach, station);
		// Editing replaces the venue in place: the deletion below leaves zero rows, so only one
		// existed.
		teach.stationContainer.getChildAt(0).performClick();
		station = Session.follow(teach);
		Session.type(station, R.id.ed_add_station_name, "东城体育馆");
		station.findViewById(R.id.btn_add_station_complete).performClick();
		Session.answer(teach, station);
		assertEquals("东城体育馆", Session.text(teach.stationContainer, R.id.tv_station_name));
		assertEquals("北京 东城区 体育路1号", Session.text(teach.stationContainer, R.id.tv_station_address));

		teach.stationContainer.getChildAt(0).performClick();
		station = Session.follow(teach);
		station.findViewById(R.id.btn_add_station_cancel).performClick();
		// Cancel in the editor asks for confirmation first; the positive button removes the venue.
		Session.tapDialog(android.content.DialogInterface.BUTTON_POSITIVE);
		Session.answer(teach, station);
		assertEquals(0, teach.stationContainer.getChildCount());

		// Back with unsaved changes asks first; 否 leaves without saving.
		teach.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key goes straight to the activity's onKeyDown, which holds the screen open
		// until the dialog is answered.
		assertFalse(teach.isFinishing());
		Session.tapDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
		assertTrue(teach.isFinishing());
	}

	@Test
	public void pricesAreSavedOnceAMonth() throws Exception {
		SetTeachPriceActivity price = setPrice(setTeach((HallFragmentActivity) Session.login(Session.COACH)));
		price.oneToOneInput.setText("100");
		price.oneToTwoInput.setText("150");
		price.findViewById(R.id.btn_set_teach_price_save).performClick();
		// The first price save succeeds.
		Session.awaitToast("价格已保存");

		// After the relogin the saved prices come back, and a second change is refused with err_1,
		// the error this test ties to a once-a-month rule.
		price = setPrice(setTeach((HallFragmentActivity) Session.relogin(Session.COACH)));
		assertEquals("100", price.oneToOneInput.getText().toString());
		assertEquals("150", price.oneToTwoInput.getText().toString());
		price.oneToOneInput.setText("120");
		price.findViewById(R.id.btn_set_teach_price_save).performClick();
		assertEquals(price.getString(R.string.activity_set_price_err_1), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pricesMustBePositiveWithTwoDecimalsAtMost() throws Exception {
		SetTeachPriceActivity price = setPrice(setTeach((HallFragmentActivity) Session.login(Session.COACH)));
		price.oneToOneInput.setText("0");
		price.oneToTwoInput.setText("150");
		price.findViewById(R.id.btn_set_teach_price_save).performClick();
		// Zero is refused as not positive before any decimal check is made.
		assertEquals(price.getString(R.string.activity_set_price_err_3), ShadowToast.getTextOfLatestToast());
		price.oneToOneInput.setText("12.345");
		price.findViewById(R.id.btn_set_teach_price_save).performClick();
		// 12.345 has three decimals, so the decimal message, formatted with 2, is expected.
		assertEquals(String.format(price.getString(R.string.activity_withdrawal_decimal), 2), ShadowToast.getTextOfLatestToast());

		// A device whose numbers use a decimal comma takes the same price.
		Locale before = Locale.getDefault();
		// The default locale is switched to one that writes decimals with a comma, and "12.5" must
		// still save. The finally block restores the locale so later tests in this JVM are not
		// affected.
		Locale.setDefault(Locale.GERMANY);
		try {
			price.oneToOneInput.setText("12.5");
			price.findViewById(R.id.btn_set_teach_price_save).performClick();
			Session.awaitToast("价格已保存");
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void aCourseIsPublishedWithItsFeatureAndWaitsForReview() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		ApplyTrainActivity train = applyTrain(hall);
		Session.type(train, R.id.ed_apply_train_phone, "13800000001");
		Session.type(train, R.id.ed_apply_train_coursename, "篮球提高班");
		Session.type(train, R.id.ed_apply_train_slogan, "进阶技术");
		Session.type(train, R.id.ed_apply_train_feature, "一对一纠正");
		Session.type(train, R.id.ed_apply_train_price, "500");
		Session.type(train, R.id.ed_apply_train_sign, "12");
		train.suitView.performClick();
		// Item 1 is picked from both the suit dialog and the type dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		train.typeView.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Session.type(train, R.id.ed_apply_train_count, "8");
		// Each date field opens a picker, and confirmLabel accepts the value it shows.
		for (int date : new int[] { R.id.tv_apply_train_starttime, R.id.tv_apply_train_endtime }) {
			train.findViewById(date).performClick();
			train.confirmLabel.performClick();
		}
		Session.type(train, R.id.ed_apply_train_plan, "每周日下午");
		train.findViewById(R.id.relativelayout_apply_train_chooseaddress1).performClick();
		train.confirmLabel.performClick();
		Session.type(train, R.id.ed_apply_train_address, "东单体育中心");
		train.findViewById(R.id.btn_apply_train_apply).performClick();
		// Publishing finishes the screen after a request, so the test waits up to 8 s for
		// isFinishing before reading the toast.
		Session.await(train::isFinishing);
		assertEquals("培训已发布，等待审核", ShadowToast.getTextOfLatestToast());
		// The feature is sent as a count plus indexed fields: one feature gives
		// course_special_count=1 and course_special_0.
		assertTrue(sentFields("http://www.coach.example/SportsOnline/Coach/ReleaseTrain.php")
				.containsAll(Arrays.asList("course_special_count=1", "course_special_0=一对一纠正")));
		// The feature list is also stored on the device through UserDataStore.
		assertEquals(Arrays.asList("一对一纠正"), new UserDataStore(train).getTrainCourseSpecialList());

		train = applyTrain(hall);
		// Reopened, the form shows the waiting-for-review view, with the course name after the
		// title prefix.
		assertEquals(train.getString(R.string.activity_apply_train_wait), Session.text(train.findViewById(R.id.scrolllayout_apply_train), R.id.tv_view_apply_train_content));
		assertEquals(train.getString(R.string.view_apply_train_course_title) + "篮球提高班",
				Session.text(train.findViewById(R.id.scrolllayout_apply_train), R.id.tv_view_apply_train_coursename));
	}

	@Test
	public void aHalfFilledDraftIsKeptAfterLeaving() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		ApplyTrainActivity train = applyTrain(hall);
		Session.type(train, R.id.ed_apply_train_coursename, "篮球提高班");
		Session.type(train, R.id.ed_apply_train_feature, "一对一纠正");
		train.suitView.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The return button leaves with the form half filled; reopening it must restore the typed
		// fields and the suit pick.
		train.findViewById(R.id.btn_apply_train_return).performClick();

		train = applyTrain(hall);
		assertEquals("篮球提高班", ((EditText) train.findViewById(R.id.ed_apply_train_coursename)).getText().toString());
		assertEquals("一对一纠正", ((EditText) train.findViewById(R.id.ed_apply_train_feature)).getText().toString());
		// This is the label of suit item 1, picked above.
		assertEquals("身材需塑形的人", train.suitView.getText().toString());
	}

	@Test
	public void aReviewedCourseSendsOnlyTheChangedField() throws Exception {
		final ApplyTrainActivity train = applyTrain((HallFragmentActivity) Session.login(REVIEWED_COACH));
		// A reviewed coach first sees the course as effective. The reset button turns this into
		// the editable form, filled with the current values.
		assertEquals(train.getString(R.string.activity_apply_train_effective), Session.text(train.findViewById(R.id.scrolllayout_apply_train), R.id.tv_view_apply_train_content));
		train.findViewById(R.id.btn_view_apply_train_reset).performClick();
		train.findViewById(R.id.btn_apply_train_apply).performClick();
		// The test waits both for submitting to clear and for the toast, so the no-change check
		// has finished before the assertion.
		Session.await(() -> !train.submitting && "未修改，无需提交".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("未修改，无需提交", ShadowToast.getTextOfLatestToast());

		((EditText) train.findViewById(R.id.ed_apply_train_coursename)).setText("篮球进阶班");
		train.findViewById(R.id.btn_apply_train_apply).performClick();
		Session.await(train::isFinishing);
		assertEquals("培训已修改，等待审核", ShadowToast.getTextOfLatestToast());
		// Comparing sets ignores order. The request holds only the two ids and the one changed
		// field, with nothing else.
		assertEquals(new TreeSet<>(Arrays.asList("account_id=1501", "train_id=1501", "course_name=篮球进阶班")),
				sentFields("http://www.coach.example/SportsOnline/Coach/EditTrain.php"));

		ApplyTrainActivity shown = applyTrain((HallFragmentActivity) Session.relogin(REVIEWED_COACH));
		// After a relogin the edited course is back in the waiting state, under its new name.
		assertEquals(shown.getString(R.string.activity_apply_train_wait), Session.text(shown.findViewById(R.id.scrolllayout_apply_train), R.id.tv_view_apply_train_content));
		assertEquals(shown.getString(R.string.view_apply_train_course_title) + "篮球进阶班",
				Session.text(shown.findViewById(R.id.scrolllayout_apply_train), R.id.tv_view_apply_train_coursename));
	}

	/** The service tab's teaching row: the SetTeachActivity it opens. */
	static SetTeachActivity setTeach(HallFragmentActivity hall) throws Exception {
		Session.tab(hall, 2).getView().findViewById(R.id.relativelayout_coach_service_set).performClick();
		return (SetTeachActivity) Session.follow(hall);
	}

	/** The teaching screen of the same hall, opened again. */
	static SetTeachActivity setTeach(SetTeachActivity before) throws Exception {
		// The old screen is finished and a new one is built from its intent, so the new one reads
		// the saved state again.
		before.finish();
		return (SetTeachActivity) Session.open(before.getIntent());
	}

	static SetTeachPriceActivity setPrice(SetTeachActivity teach) throws Exception {
		teach.findViewById(R.id.relativelayout_coach_service_setprice).performClick();
		return (SetTeachPriceActivity) Session.follow(teach);
	}

	/** The fourth tab's publish row: the ApplyTrainActivity it opens. */
	static ApplyTrainActivity applyTrain(HallFragmentActivity hall) throws Exception {
		Session.tab(hall, 3).getView().findViewById(R.id.activity_mine_RLPublishTraining).performClick();
		return (ApplyTrainActivity) Session.follow(hall);
	}

	/** The view under parent whose text is the given one. */
	static View withText(View parent, String text) {
		// The search is depth first, and the first match in child order wins; null means no view
		// under parent has that exact text.
		if (parent instanceof TextView && ((TextView) parent).getText().toString().equals(text))
			return parent;
		for (int i = 0; parent instanceof ViewGroup && i < ((ViewGroup) parent).getChildCount(); i++) {
			View found = withText(((ViewGroup) parent).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The fields of the last request to the URL, as the stand-in logged them ("name=value"). */
	static Set<String> sentFields(String url) throws Exception {
		List<String> log = Files.readAllLines(Paths.get("target/stub-server.log"));
		// The fields line is the one just before the last "POST url -> 200" line. If that line was
		// never logged, lastIndexOf gives -1 and get(-2) throws.
		String fields = log.get(log.lastIndexOf("POST " + url + " -> 200") - 1);
		// The text between the first braces is split on ", ". For example, "{a=1, b=2}" gives the
		// set {a=1, b=2}.
		return new TreeSet<>(Arrays.asList(fields.substring(fields.indexOf('{') + 1, fields.indexOf('}')).split(", ")));
	}
}
