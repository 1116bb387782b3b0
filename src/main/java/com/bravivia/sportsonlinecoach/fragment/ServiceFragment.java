/*
 * Builds the service settings page: a seven-day calendar starting today, then either a coach
 * timetable or a venue service list. onActivityCreated picks between them by the account's
 * authentication type: 0 or 1 gives the coach view, 2 the venue view. In the coach view, a grid of
 * slotButtons has one row per day and one column per hour from 6 to 21; validateAndCollect packs
 * it into per-weekday bit masks that submit() hands to a SubmitTask. In the venue view, tapping a
 * day sets selectedIndex, and loadGymServices lists that weekday's services from the database. The
 * flags submitting, deleting and pickOrderStatusSending keep each kind of background work to one
 * run at a time.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.R;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ServiceFragment extends Fragment {
	android.support.v4.app.FragmentActivity activity;
	UiHandler uiHandler = new UiHandler(this);
	UserDataStore coachData = null;
	boolean submitting = false;
	boolean pickOrderStatusSending = false;
	SportsDatabaseHelper dbHelper = null;
	boolean deleting = false;
	/**
	 * Holds the id handed to the delete worker; it stays empty until startDelete runs.
	 */
	String pendingServiceId = "";

	/**
	 * Returns false and shows a toast when a price is unset or neither teaching mode is on.
	 * Otherwise it fills weekSlotMasks from the grid and returns true. Rows 1 to 7 map to
	 * weekList[0] to weekList[6], so row 1 is today; row 0 is not read.
	 */
	private boolean validateAndCollect() {
		boolean flag = true;
		// Both prices must be set before slots are collected; the store reports an unset price
		// as "0".
		if (coachData.getPrice1v1().equals("0")
				|| coachData.getPrice1v2().equals("0")) {
			Toast.makeText(
					activity,
					getResources().getString(
							R.string.activity_service_coach_error_set_price),
					Toast.LENGTH_SHORT).show();
			flag = false;
		} else {
			if (coachData.getEnterVenueStatus() == 0
					&& coachData.getDoorServiceStatus() == 0) {
				Toast.makeText(
						activity,
						getResources().getString(
								R.string.activity_service_coach_error_set_teach),
						Toast.LENGTH_SHORT).show();
				flag = false;
			} else {
				for (int i = 1; i < 8; ++i) {
					int hours = 0;
					// 遍历六点到二十二点
					for (int h = ServiceFragment.this.startHour; h < ServiceFragment.this.endHour; ++h) {
						if (slotButtons[i][h - ServiceFragment.this.startHour]
								.isSelected()) {
							// Bit h stands for the hour h itself, not the column index: selecting
							// the 8 and 9 o'clock slots gives (1<<8)|(1<<9) = 768.
							hours |= (1 << h);
						}
					}
					// Masks are stored by weekday, not by row: weekIndexKey holds Calendar's 1
					// (Sunday) to 7 (Saturday), so index 0 is Sunday whichever day today is.
					weekSlotMasks[Integer
							.valueOf(weekList.get(i - 1).get(weekIndexKey)) - 1] = hours;
				}
			}
		}
		return flag;
	}

	/**
	 * Returns early while a submission is flagged; the flag is set before the task starts, so a
	 * repeated call cannot start a second one.
	 */
	final void submit() {
		if (submitting) {
			return;
		}
		if (validateAndCollect()) {
			submitting = true;
			new SubmitTask(this).start();
		}
	}

	private void setupGymService() {
		RelativeLayout gymLayout = (RelativeLayout) activity
				.getLayoutInflater().inflate(R.layout.view_gym_service, null);
		stateText = gymLayout
				.findViewById(R.id.tv_gym_service_state);
		gymSwitch = gymLayout
				.findViewById(R.id.togglebtn_gym_service_switch);
		LinearLayout llService = gymLayout
				.findViewById(R.id.linearlayout_gym_service_date);
		this.serviceList = gymLayout
				.findViewById(R.id.listview_gym_service);
		Button addService = gymLayout
				.findViewById(R.id.btn_gym_service_add);
		((LinearLayout) rootView).addView(gymLayout);

		LinearLayout linearLayout;
		TextView up, down;
		ArrayList<LinearLayout> dayList = new ArrayList<LinearLayout>();
		// Takes the screen width minus eight date intervals and splits it into seven square cells;
		// for example, 720 px with a 10 px interval gives (720 - 80) / 7 = 91 px per side.
		int width = displayMetrics.widthPixels
				- (int) getResources().getDimension(
						R.dimen.activity_wallet_date_interval) * 8;
		// The same LayoutParams object is passed to all seven addView calls, with the same size
		// and left margin each time.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		params.width = width / 7;
		params.height = params.width;
		int i;
		for (i = 0; i < 7; i++) {
			linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(
					R.layout.view_text_date, null);
			up = linearLayout.findViewById(R.id.tv_up);
			down = linearLayout.findViewById(R.id.tv_down);
			up.setText(weekList.get(i).get(weekKey));
			down.setText(weekList.get(i).get(dateKey));

			params.leftMargin = (int) getResources().getDimension(
					R.dimen.activity_wallet_date_interval);
			llService.addView(linearLayout, params);
			dayList.add(linearLayout);

			// Today is selected by default and its services load at once. This must come after
			// serviceList, gymSwitch and stateText are assigned above, because loadGymServices
			// uses all three.
			if (i == 0) {
				linearLayout.setSelected(true);
				up.setTextColor(getResources().getColor(R.color.text_white));
				down.setTextColor(getResources().getColor(R.color.text_white));

				selectedIndex = i;
				this.loadGymServices();
			}
		}

		if (dayList.size() > 0) {
			for (i = 0; i < dayList.size(); i++) {
				linearLayout = dayList.get(i);
				up = linearLayout.findViewById(R.id.tv_up);
				down = linearLayout.findViewById(R.id.tv_down);
				linearLayout.setOnClickListener(new WeekSelectListener(this,
						linearLayout, up, down, i, dayList));
			}
		}

		// Only status 0 or 1 updates the switch and label; any other value leaves them as
		// inflated.
		if (this.coachData.getPickOrderStatus() == 0) {
			gymSwitch.setSelected(false);
			stateText.setText(getResources().getString(
					R.string.activity_service_stop_business));
			stateText.setTextColor(getResources().getColor(
					R.color.text_top_business_red));
		} else if (this.coachData.getPickOrderStatus() == 1) {
			gymSwitch.setSelected(true);
			stateText.setText(getResources().getString(
					R.string.activity_service_in_business));
			stateText.setTextColor(getResources().getColor(R.color.text_black));
		}

		// 各按钮添加监听器
		gymSwitch.setOnClickListener(new OrderToggleListener(this));

		addService.setOnClickListener(new OpenAddServiceListener(this));
	}

	private DisplayMetrics displayMetrics;
	/**
	 * The calendar is read once, when the fragment object is created, so the week shown is fixed
	 * from that moment. currentMonth is made 1-based to match the month cases in buildWeekList.
	 */
	private Calendar calendar = Calendar.getInstance();
	private final int currentYear = calendar.get(Calendar.YEAR);
	private final int currentMonth = calendar.get(Calendar.MONTH) + 1;
	private final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
	private final int currentWeekday = calendar.get(Calendar.DAY_OF_WEEK);
	private final String weekKey = "hash_week";
	private final String dateKey = "hash_date";
	private final String formatDateKey = "hash_format_date";
	private final String weekIndexKey = "hash_week_index";
	private final int weekCount = 7;
	/**
	 * Index into weekList of the day whose venue services are shown; it is -1 until
	 * setupGymService selects day 0.
	 */
	int selectedIndex = -1;

	/**
	 * Queries the current account's services for the selected weekday (0 Sunday to 6 Saturday) and
	 * copies each row into a map of strings keyed by field name. It then replaces the list
	 * adapter, so a query with no rows gives an empty list, and finally syncs the switch and label
	 * with the stored order status.
	 */
	final void loadGymServices() {
		int weekday = Integer.parseInt(weekList.get(selectedIndex).get(
				weekIndexKey)) - 1;
		String coach_id = coachData.getAccount();

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map;

		Cursor cursor = dbHelper.queryVenueServices(coach_id, weekday);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					map = new HashMap<String, String>();

					map.put("service_id",
							String.valueOf(cursor.getInt(cursor
									.getColumnIndex("_id"))));
					map.put("service_name", cursor.getString(cursor
							.getColumnIndex("service_name")));
					map.put("max_order_count", String.valueOf(cursor
							.getInt(cursor.getColumnIndex("max_order_count"))));
					map.put("service_price", cursor.getString(cursor
							.getColumnIndex("service_price")));
					map.put("service_time_start", cursor.getString(cursor
							.getColumnIndex("service_time_start")));
					map.put("service_time_end", cursor.getString(cursor
							.getColumnIndex("service_time_end")));
					map.put("auditing_status", String.valueOf(cursor
							.getInt(cursor.getColumnIndex("auditing_status"))));

					list.add(map);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		ServiceListAdapter adapter = new ServiceListAdapter(this, this.getActivity(),
				list);
		serviceList.setAdapter(adapter);

		if (this.coachData.getPickOrderStatus() == 0) {
			gymSwitch.setSelected(false);
			stateText.setText(getResources().getString(
					R.string.activity_service_stop_business));
			stateText.setTextColor(getResources().getColor(
					R.color.text_top_business_red));
		} else if (this.coachData.getPickOrderStatus() == 1) {
			gymSwitch.setSelected(true);
			stateText.setText(getResources().getString(
					R.string.activity_service_in_business));
			stateText.setTextColor(getResources().getColor(R.color.text_black));
		}
	}

	/**
	 * Appends seven maps to weekList, one per day from today; each holds the dotted and dashed
	 * MM.DD forms, the weekday name and Calendar's weekday number. The day counter is incremented
	 * at the end of each pass and rolled over at the start of the next, so January 31 followed by
	 * day 32 becomes 02.01.
	 */
	private void buildWeekList() {
		// Index 0 is a filler, so that Calendar's DAY_OF_WEEK values 1 (Sunday) to 7 index the
		// names directly.
		String[] weekDays = { "null", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		int years = this.currentYear;
		int months = this.currentMonth;
		int days = this.currentDay;
		int weekday = this.currentWeekday;

		for (int i = 0; i < weekCount; i++) {
			// 月末进位
			switch (months) {
			case 4:
			case 6:
			case 9:
			case 11: // 小月三十天
				if (days > 30) {
					days = 1;
					months++;
				}
				break;
			case 2: // 特殊二月
				// Leap year rule: divisible by 4 but not by 100, or divisible by 400.
				if ((years % 4 == 0) && (years % 100) != 0 || (years % 400) == 0) { // 闰年
					if (days > 29) {
						days = 1;
						months++;
					}
				} else { // 非闰年
					if (days > 28) {
						days = 1;
						months++;
					}
				}
				break;
			// December is the only case that resets the month to 1 and advances the year.
			case 12:
				if (days > 31) {
					days = 1;
					months = 1;
					years++;
				}
				break;
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10: // 大月三十一天
				if (days > 31) {
					days = 1;
					months++;
				}
				break;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			// XX.XX格式
			map.put(dateKey, String.format("%02d.%02d", months, days));
			// XX-XX格式
			map.put(formatDateKey, String.format("%02d-%02d", months, days));
			// 获得对应的星期名
			map.put(weekKey, weekDays[weekday]);
			map.put(weekIndexKey, String.valueOf(weekday));

			weekList.add(map);
			++days;
			++weekday;
			weekday = weekday > 7 ? 1 : weekday;
		}
	}

	final void startPickOrderStatusUpdate() {
		if (pickOrderStatusSending) {
			return;
		}
		new VenuePickOrderStatusTask(this).start();
		pickOrderStatusSending = true;
	}

	/**
	 * Joins both times with 至, so "08:00" and "10:00" give "08:00至10:00"; if either is empty, the
	 * result is empty.
	 */
	String formatRange(String start, String end) {
		if (!start.isEmpty() && !end.isEmpty()) {
			return start + "至" + end;
		} else {
			return "";
		}
	}

	void startDelete(String serviceId) {
		// Only one delete runs at a time; the service id is kept for the worker to read.
		if (deleting) {
			return;
		}
		deleting = true;
		this.pendingServiceId = serviceId;
		new DeleteServiceThread(this).start();
	}

	/** 教练服务设置布局 */
	private void setupCoachService() {
		SparseArray<ArrayList<Integer>> serviceTeachDate = coachData
				.getCourseSchedule();

		RelativeLayout coachRL = (RelativeLayout) activity
				.getLayoutInflater()
				.inflate(R.layout.view_coach_service, null);
		LinearLayout lwService = coachRL
				.findViewById(R.id.linearlayout_coach_service_form);
		LinearLayout llWeek = coachRL
				.findViewById(R.id.linearlayout_coach_service_date);
		LinearLayout llTime = coachRL
				.findViewById(R.id.linearlayout_coach_service_time);
		RelativeLayout setTeachRL = coachRL
				.findViewById(R.id.relativelayout_coach_service_set);
		coachSwitch = coachRL
				.findViewById(R.id.btn_coach_service_switch);
		Button saveTeachDate = coachRL
				.findViewById(R.id.btn_coach_service_save);
		TextView tvState = coachRL
				.findViewById(R.id.tv_coach_service_state);
		((LinearLayout) rootView).addView(coachRL);
		// 设置上课日期栏
		slotButtons = new Button[weekCount + 1][endHour - startHour];
		// Building the grid is deferred to a global layout callback, which fires once lwService
		// has been laid out.
		lwService.getViewTreeObserver().addOnGlobalLayoutListener(
				new GridLayoutBuilder(this, lwService, llTime,
						serviceTeachDate, llWeek));

		// 判断接单是否开启
		if (this.coachData.getPickOrderStatus() == 0) {// 没有接单
			coachSwitch.setSelected(false);
			tvState.setText(getResources().getString(
					R.string.activity_service_coach_stop_order));
			tvState.setTextColor(getResources().getColor(
					R.color.text_top_business_red));
		} else if (this.coachData.getPickOrderStatus() == 1) {// 接单
			coachSwitch.setSelected(true);
			tvState.setText(getResources().getString(
					R.string.activity_service_coach_in_order));
			tvState.setTextColor(getResources().getColor(R.color.text_black));
		}
		// 各按钮添加监听器
		coachSwitch.setOnClickListener(new StopOrderListener(this, tvState));
		setTeachRL.setOnClickListener(new OpenSetTeachListener(this));
		saveTeachDate.setOnClickListener(new SaveCourseScheduleListener(this));
	}

	/**
	 * Syncs the coach switch with the stored order status. It then marks as selected, with white
	 * text and the booked label, every slot whose hour appears in the stored schedule for that
	 * row's weekday. Column j is hour j + 6, so a stored 8 marks column 2. It only marks slots and
	 * never deselects one.
	 */
	final void refreshCoachSlots() {
		// 判断接单是否开启
		if (this.coachData.getPickOrderStatus() == 0) {// 没有接单
			coachSwitch.setSelected(false);
		} else if (this.coachData.getPickOrderStatus() == 1) {// 接单
			coachSwitch.setSelected(true);
		}
		SparseArray<ArrayList<Integer>> serviceTeachDate = coachData
				.getCourseSchedule();
		// 获取已预定的数据状态
		for (int i = 1; i < weekCount + 1; ++i) {
			ArrayList<Integer> items = serviceTeachDate
					.get(Integer.valueOf(weekList.get(i - 1).get(weekIndexKey)) - 1);
			for (int j = 0; j < endHour - startHour; ++j) {
				if (items.contains(j + startHour)) {
					slotButtons[i][j].setSelected(true);
					slotButtons[i][j].setTextColor(getResources().getColor(
							R.color.text_white));
					slotButtons[i][j].setText(getResources().getString(
							R.string.activity_service_coach_order));
				}
			}
		}
	}

	boolean[] selectHourOnNextTap = new boolean[16];
	boolean[] selectDayOnNextTap = new boolean[16];
	private final int startHour = 6;
	private final int endHour = 22;
	Button[][] slotButtons = null;
	/** 上课时间栏的列数 */
	private final int columnCount = endHour - startHour;
	private final int rowCount = 8;
	/** 服务列表 */
	private ListView serviceList = null;

	boolean selectAllOnNextTap = true;
	Button coachSwitch = null;
	Button gymSwitch = null;
	private TextView stateText = null;
	boolean desiredPickOrder = false;
	//保存日历信息
	ArrayList<HashMap<String, String>> weekList = new ArrayList<HashMap<String, String>>();
	//保存上课时间掩码
	int[] weekSlotMasks = new int[weekCount];
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_service, container, false);

		return rootView;

	}

	@Override
	public void onAttach(Activity inActivity) {
		super.onAttach(inActivity);
		activity = (android.support.v4.app.FragmentActivity) inActivity;
	}

	// 结果码为1001时刷新场馆服务列表
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1001) {
			loadGymServices();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// coachData, dbHelper, the display metrics and weekList are all set up before either setup
		// method runs. Both views read weekList, and the venue view sizes its cells from
		// displayMetrics and loads services through dbHelper.
		coachData = new UserDataStore(getActivity());
		submitting = false;
		this.dbHelper = new SportsDatabaseHelper(getActivity(),
				"sports_online_coach", null, 1);
		displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		buildWeekList();

		// 场馆与教练的ui分开
		if (coachData.getAuthenticationType() == 0
				|| coachData.getAuthenticationType() == 1) {
			setupCoachService();
		} else if (coachData.getAuthenticationType() == 2) {
			setupGymService();
		}
	}

}
