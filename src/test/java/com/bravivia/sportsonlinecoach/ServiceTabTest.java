/*
 * Tests the hall's service tab for coach, sparring and venue logins by reading and clicking the
 * views inside it. The coach grid is a row of hour columns for 6 to 21, each holding a header at
 * row 0 and seven day rows. hours, row and cell read that grid by position, and dayStrip serves
 * both layouts by taking whichever date strip the tab has. Venue services are added and edited
 * through AddEditServiceActivity built from the hall's started intent. commit hands the form's
 * result back to the hall and idles the looper so the list refreshes.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The hall's service tab: a coach's or sparring partner's week hours and switch, a venue's switch and services. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {

	/**
	 * Three account numbers used only in this class, next to the Session constants.
	 */
	static final String COACH = "13900014001", SPARRING = "13900014002", COACH_NO_TEACHING = "13900014003";

	@Test
	public void coachSavesWeekHoursAndSwitch() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(COACH);
		View tab = Session.tab(hall, 2).getView();
		// The first login's grid already holds hour 9 on 周一 and nothing on 周二.
		assertEquals(List.of(9), hours(tab).get("周一"));
		assertEquals(List.of(), hours(tab).get("周二"));
		assertEquals("接单中", Session.text(tab, R.id.tv_coach_service_state));

		// Strip index 0 is select-all: one tap marks all 7 × 16 cells, and a second tap clears
		// them.
		dayStrip(tab, 0).performClick();
		assertEquals(7 * 16, hours(tab).values().stream().mapToInt(List::size).sum());
		dayStrip(tab, 0).performClick();
		assertEquals(0, hours(tab).values().stream().mapToInt(List::size).sum());
		// Rows are ordered from today, so 周一's row number depends on the run's date and is looked
		// up by name.
		int monday = row(tab, "周一"), tuesday = row(tab, "周二");
		cell(tab, monday, 10).performClick();
		// Row 0 is the hour header, and its hour-12 cell marks 12 on every day, which is why 周一
		// ends as [10, 12] and 周三 as [12].
		cell(tab, 0, 12).performClick();
		// A day header marks all 16 hours of that day.
		dayStrip(tab, tuesday).performClick();
		Map<String, List<Integer>> saved = hours(tab);
		assertEquals(List.of(10, 12), saved.get("周一"));
		assertEquals(16, saved.get("周二").size());
		assertEquals(List.of(12), saved.get("周三"));

		// The switch asks first, and only the positive button stops taking orders.
		tab.findViewById(R.id.btn_coach_service_switch).performClick();
		Session.tapDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("已停止接单", Session.text(tab, R.id.tv_coach_service_state));
		// The save sends the grid and the switch, and the relogin below reads both back.
		tab.findViewById(R.id.btn_coach_service_save).performClick();
		Session.awaitToast("授课时间保存成功");

		tab = Session.tab((HallFragmentActivity) Session.relogin(COACH), 2).getView();
		assertEquals(saved, hours(tab));
		assertEquals("已停止接单", Session.text(tab, R.id.tv_coach_service_state));
		// While orders are stopped, the switch button is not selected.
		assertFalse(tab.findViewById(R.id.btn_coach_service_switch).isSelected());

		tab = Session.tab((HallFragmentActivity) Session.relogin(SPARRING), 2).getView();
		tab.findViewById(R.id.btn_coach_service_save).performClick();
		// A sparring account gets its own success text from the same save button.
		Session.awaitToast("陪练时间保存成功");
	}

	@Test
	public void coachSaveNeedsPricesAndTeachingSetting() throws Exception {
		View tab = Session.tab((HallFragmentActivity) Session.login(Session.COACH), 2).getView();
		tab.findViewById(R.id.btn_coach_service_save).performClick();
		assertEquals("请先设置授课价格", ShadowToast.getTextOfLatestToast());
		tab = Session.tab((HallFragmentActivity) Session.relogin(COACH_NO_TEACHING), 2).getView();
		tab.findViewById(R.id.btn_coach_service_save).performClick();
		assertEquals("请先完成授课设置", ShadowToast.getTextOfLatestToast());
		// Neither refusal reached the server: the log holds no CourseSet request.
		assertFalse(Session.stubLog().contains("CourseSet"));
	}

	@Test
	public void venueSwitchesBusinessAndEditsServices() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.VENUE);
		View tab = Session.tab(hall, 2).getView();
		assertEquals("营业中", Session.text(tab, R.id.tv_gym_service_state));
		tab.findViewById(R.id.togglebtn_gym_service_switch).performClick();
		Session.tapDialog(DialogInterface.BUTTON_POSITIVE);
		// The switch change waits for its toast before the state text is checked.
		Session.awaitToast("已暂停营业");
		assertEquals("暂停营业", Session.text(tab, R.id.tv_gym_service_state));

		// The service is added for strip days 0 and 2 only, so day 1 shows an empty list.
		addService(hall, tab, "篮球场", 0, 2);
		assertEquals("服务添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("篮球场"), names(tab));
		dayStrip(tab, 1).performClick();
		assertEquals(List.of(), names(tab));
		dayStrip(tab, 2).performClick();
		assertEquals(List.of("篮球场"), names(tab));

		service(tab, 0).findViewById(R.id.btn_gym_service_edit).performClick();
		Intent edit = shadowOf(hall).getNextStartedActivity();
		AddEditServiceActivity form = (AddEditServiceActivity) Session.open(edit);
		// The edit form opens with the service's name already filled in.
		assertEquals("篮球场", Session.text(form.getWindow().getDecorView(), R.id.ed_add_edit_service_name));
		((EditText) form.findViewById(R.id.ed_add_edit_service_name)).setText("羽毛球场");
		commit(hall, edit, form);
		assertEquals("服务修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("羽毛球场"), names(tab));
		// After the rename, day 0 still shows 篮球场 while day 2 shows 羽毛球场, so the edit changed only
		// the selected day's entry.
		dayStrip(tab, 0).performClick();
		assertEquals(List.of("篮球场"), names(tab));

		service(tab, 0).findViewById(R.id.btn_gym_service_cancel).performClick();
		Session.tapDialog(DialogInterface.BUTTON_POSITIVE);
		Session.awaitToast("服务删除成功");
		// The delete removed the day-0 entry, and day 2's entry is checked after the relogin.
		assertEquals(List.of(), names(tab));

		// The next login on a fresh install gets the venue's state and services from the stand-in.
		hall.deleteDatabase("sports_online_coach");
		// With the database deleted, the relogin has no local rows, so the state and the day-2
		// service come from the login's answers.
		tab = Session.tab((HallFragmentActivity) Session.relogin(Session.VENUE), 2).getView();
		assertEquals("暂停营业", Session.text(tab, R.id.tv_gym_service_state));
		// Strip day 0 shows first, and its list is now empty.
		assertEquals(List.of(), names(tab));
		dayStrip(tab, 2).performClick();
		assertEquals(List.of("羽毛球场"), names(tab));
	}

	@Test
	public void serviceFormChecksEachFieldBeforeSending() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.VENUE);
		Session.tab(hall, 2).getView().findViewById(R.id.btn_gym_service_add).performClick();
		AddEditServiceActivity form = (AddEditServiceActivity) Session.open(shadowOf(hall).getNextStartedActivity());
		View commit = form.findViewById(R.id.btn_add_edit_service_commit);
		// Each commit tap toasts the first missing or invalid field, in this order: name, count,
		// price, decimals, time span, days.
		commit.performClick();
		assertEquals("请输入服务名称", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.ed_add_edit_service_name)).setText("篮球场");
		commit.performClick();
		assertEquals("请输入预定名额", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.ed_add_edit_service_num)).setText("20");
		commit.performClick();
		assertEquals("请输入服务价格", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.ed_add_edit_service_price)).setText("12.345");
		commit.performClick();
		// 12.345 has three decimals and is refused, while 12.34 passes.
		assertEquals("金额最多只能保留2位小数", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.ed_add_edit_service_price)).setText("12.34");
		commit.performClick();
		assertEquals("请选择服务时段", ShadowToast.getTextOfLatestToast());
		time(form, R.id.tv_add_edit_service_starttime, 10);
		time(form, R.id.tv_add_edit_service_endtime, 9);
		// An end hour of 9 before a start of 10 is refused at the picker, before any commit.
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		time(form, R.id.tv_add_edit_service_endtime, 11);
		assertEquals("11:00", Session.text(form.getWindow().getDecorView(), R.id.tv_add_edit_service_endtime));
		commit.performClick();
		assertEquals("请选择服务日期", ShadowToast.getTextOfLatestToast());
		// None of these checks sent an AddVenueService request.
		assertFalse(Session.stubLog().contains("AddVenueService"));
	}

	@Test
	public void refusedAndUnreachableCallsToast() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.VENUE);
		View tab = Session.tab(hall, 2).getView();
		addService(hall, tab, "篮球场", 0);
		// Back from its seed, the stand-in no longer holds the service.
		StubServerProcess.restart();
		service(tab, 0).findViewById(R.id.btn_gym_service_cancel).performClick();
		Session.tapDialog(DialogInterface.BUTTON_POSITIVE);
		Session.awaitToast("服务不存在");
		// After the 服务不存在 refusal, the local list still holds the service.
		assertEquals(List.of("篮球场"), names(tab));
		// With the process down, the delete fails with the network toast and the row stays.
		StubServerProcess.stop();
		service(tab, 0).findViewById(R.id.btn_gym_service_cancel).performClick();
		Session.tapDialog(DialogInterface.BUTTON_POSITIVE);
		Session.awaitToast("网络异常，请稍后重试");
		assertEquals(List.of("篮球场"), names(tab));
	}

	/** The coach grid's 接单 hours by the day rows' names (周日 ... 周六). */
	static Map<String, List<Integer>> hours(View tab) {
		Map<String, List<Integer>> hours = new LinkedHashMap<>();
		// Rows 1 to 7 and hours 6 to 21 cover the grid, and a cell counts when its text reads 接单.
		for (int row = 1; row < 8; row++) {
			List<Integer> day = new ArrayList<>();
			for (int hour = 6; hour < 22; hour++)
				if (cell(tab, row, hour).getText().toString().equals("接单"))
					day.add(hour);
			// Keys are the headers' tv_up texts in grid order, so tests compare by day name
			// whatever today's date is.
			hours.put(Session.text(dayStrip(tab, row), R.id.tv_up), day);
		}
		return hours;
	}

	/** The grid's row (1..7, from today) of the named day. */
	static int row(View tab, String day) {
		for (int row = 1; row < 8; row++)
			if (Session.text(dayStrip(tab, row), R.id.tv_up).equals(day))
				return row;
		// No header matched the named day.
		throw new AssertionError(day);
	}

	/** A grid cell: row 0 is the hour's header, rows 1..7 the days. */
	static TextView cell(View tab, int row, int hour) {
		// Columns are indexed from hour 6, so hour 10 is column 4.
		ViewGroup column = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.linearlayout_coach_service_time)).getChildAt(hour - 6);
		return (TextView) column.getChildAt(row).findViewById(R.id.btn_view_form);
	}

	/** A day of the tab's date strip: the coach's select-all (0) and day headers, or the venue's days (0 today). */
	static View dayStrip(View tab, int index) {
		View coach = tab.findViewById(R.id.linearlayout_coach_service_date);
		// Only the coach tab has linearlayout_coach_service_date, and a null there falls back to
		// the venue's strip.
		return ((ViewGroup) (coach != null ? coach : tab.findViewById(R.id.linearlayout_gym_service_date))).getChildAt(index);
	}

	/** The names of the services the venue's list shows. */
	static List<String> names(View tab) {
		List<String> names = new ArrayList<>();
		// The count is read on each pass, and each row is built fresh through service.
		for (int i = 0; i < ((ListView) tab.findViewById(R.id.listview_gym_service)).getAdapter().getCount(); i++)
			names.add(Session.text(service(tab, i), R.id.tv_gym_service_name));
		return names;
	}

	static View service(View tab, int position) {
		ListView list = tab.findViewById(R.id.listview_gym_service);
		// Built with no recycled view, so the row reflects the adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}

	/** 添加服务, the form filled (09:00 to 11:00) for the form's days (0 today), committed and its result handed back. */
	static void addService(HallFragmentActivity hall, View tab, String name, int... days) throws Exception {
		tab.findViewById(R.id.btn_gym_service_add).performClick();
		Intent add = shadowOf(hall).getNextStartedActivity();
		AddEditServiceActivity form = (AddEditServiceActivity) Session.open(add);
		((EditText) form.findViewById(R.id.ed_add_edit_service_name)).setText(name);
		((EditText) form.findViewById(R.id.ed_add_edit_service_num)).setText("20");
		((EditText) form.findViewById(R.id.ed_add_edit_service_price)).setText("50");
		// The span 09:00 to 11:00 passes the form's start-before-end check.
		time(form, R.id.tv_add_edit_service_starttime, 9);
		time(form, R.id.tv_add_edit_service_endtime, 11);
		for (int day : days)
			((ViewGroup) form.findViewById(R.id.linearlayout_add_edit_service_date)).getChildAt(day).performClick();
		commit(hall, add, form);
	}

	/** Taps the form's 提交, waits for it to finish and hands its result to the hall. */
	static void commit(HallFragmentActivity hall, Intent request, AddEditServiceActivity form) throws Exception {
		form.findViewById(R.id.btn_add_edit_service_commit).performClick();
		// The form finishes only after its request ends, so the test waits for isFinishing before
		// reading the result code.
		Session.await(form::isFinishing);
		// Only the result code is delivered, with null data.
		shadowOf(hall).receiveResult(request, shadowOf(form).getResultCode(), null);
		// Idling the main looper runs the work the result posted, so the list is current before
		// the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the form's time picker, turns the hour wheel and taps 确定. */
	static void time(AddEditServiceActivity form, int field, int hour) {
		form.findViewById(field).performClick();
		// The hour wheel is reached through the form's own field, and the popup is looked up only
		// for its confirm button.
		form.hourWheel.setCurrentItem(hour);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_setdata_confirm).performClick();
	}

}
