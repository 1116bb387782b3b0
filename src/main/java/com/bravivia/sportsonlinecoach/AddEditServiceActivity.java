/*
 * Provides the form for adding or editing one venue service: intent extras switch it to edit mode,
 * otherwise it adds. onCreate first builds seven consecutive days starting today with
 * buildWeekDates. In add mode those days become a row of selectable square tiles. In edit mode the
 * service row is loaded from the database into the string fields, and the weekday is shown fixed.
 * The listener and thread objects all receive this activity, so the form values kept in its
 * fields, the wheel positions and the isRunning flag are shared with them.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.StringArrayWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AddEditServiceActivity extends Activity {

	/**
	 * Created with this activity while the object is constructed, before onCreate runs.
	 */
	AddEditServiceHandler handler = new AddEditServiceHandler(this);
	
	UserDataStore userStore = null;
	SportsDatabaseHelper databaseHelper = null;
	
	/**
	 * Each submit method sets it and neither clears it, so after the first start another thread is
	 * only started once it is set back to false.
	 */
	boolean isRunning = false;
	
	/**
	 * Declared before the current* fields because field initializers run in order; they all read
	 * this one instance at construction, and the month gets +1 because Calendar.MONTH counts from
	 * 0, giving 1..12 to match buildWeekDates' switch.
	 */
	private Calendar calendar = Calendar.getInstance();
	// 今年
	private final int currentYear = calendar.get(Calendar.YEAR);
	// 今月
	private final int currentMonth = calendar.get(Calendar.MONTH) + 1;
	// 今日
	private final int currentDay = calendar.get(Calendar.DATE);
	// 今週
	private final int currentWeekday = calendar.get(Calendar.DAY_OF_WEEK);
	// 週の長さ
	private final int weekCount = 7;
	/**
	 * Filled by buildWeekDates with seven HashMaps, one per day starting today, and every value is
	 * a String, for example a Date of "04.30", its weekday label and a Week_Index of "1" through
	 * "7".
	 */
	ArrayList dateList = new ArrayList(); /**<Date(month.day), Week, Week_Index>*/
	/**
	 * Holds the inflated day tiles in the same order as dateList; only add mode fills it.
	 */
	ArrayList dateViews = new ArrayList(); /**<view>*/
	ArrayList pendingList = new ArrayList();
	private final int maxCountLimit = 2;
	
	/*
	 * 下面的变量用于保存EditText/TextView中的值
	 * Variables below are used to recording information
	 * in EditText/TextView
	 */
	String serviceName = "";
	/**
	 * In edit mode these take the stored row's values; in add mode they keep these defaults.
	 */
	String maxOrderCount = "";
	String servicePrice = "";
	String startTime = "";
	String endTime = "";
	/**
	 * Parsed from the stored "HH:mm" strings in edit mode and used directly as wheel positions, so
	 * add mode opens the picker at 00:00.
	 */
	int startHour = 0, startMinute = 0, endHour = 0, endMinute = 0; // HH:mm
	/**
	 * Each of these three is an index into its CoachConstants name array, and "0" picks the first
	 * name.
	 */
	String ageLimit = String.valueOf(0);
	String sexLimit = String.valueOf(0);
	String fitCrowd = String.valueOf(0);
	String buyTips = "";
	/*
	 * Weekday stored with the service that is being edited.
	 */
	private int serviceWeek = -1;
	// 用于获取修改项目的id
	// Used to get the service id of the service which is to be edit.
	int serviceId = -1;
	/*
	 *当该变量为true时，认为目前的activity为添加activity，
	 *否则则是编辑activity
	 * 
	 * When this variable is true, this means that the activity
	 * is add activity, otherwise edit activity
	 */
	boolean isAdding = true;
	/*
	 * Keys of the entries in dateList
	 */
	private final String dateKey = "Date"; // usually "xx.xx"
	private final String weekKey = "Week"; // usually 周x
	/**
	 * Its value is Calendar.DAY_OF_WEEK as text, 1 for Sunday through 7 for Saturday.
	 */
	private final String weekIndexKey = "Week_Index";
	// Wheel View - 时间选择器
	WheelView hourWheel = null;
	WheelView minuteWheel = null;
	/**
	 * Taken off the screen width before halving it for the two wheels: on a 1080 px screen each
	 * wheel gets (1080 - 32) / 2 = 524 px.
	 */
	private final int paddingPixels = 32;
	
	// Ordinary views
	TextView startTimeView = null;
	TextView endTimeView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_edit_service);
		userStore = new UserDataStore(this);
		databaseHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);
		getActionBar().hide();
		/*
		 * Days already chosen in the week row; nothing fills it yet.
		 */
		ArrayList selectedDays = new ArrayList(); // 暂时保留 | Left as holder
		// Any extras at all select edit mode; Bundle.getInt gives 0 when "service_id" is absent,
		// so the row looked up would then be id 0.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			serviceId = extras.getInt("service_id");
			isAdding = false;
		}
		
		// Stored as a field because showTimePicker later reads widthPixels from it as well.
		screenMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
		Button returnButton = findViewById(R.id.btn_add_edit_service_return);
		Button commitButton = findViewById(R.id.btn_add_edit_service_commit);
		TextView title = findViewById(R.id.tv_add_edit_service_title);
		EditText name = findViewById(R.id.ed_add_edit_service_name);
		EditText num = findViewById(R.id.ed_add_edit_service_num);
		EditText price = findViewById(R.id.ed_add_edit_service_price);
		startTimeView = findViewById(R.id.tv_add_edit_service_starttime);
		endTimeView = findViewById(R.id.tv_add_edit_service_endtime);
		TextView ageView = findViewById(R.id.tv_add_edit_service_require_age);
		TextView sexView = findViewById(R.id.tv_add_edit_service_require_sex);
		TextView fitPeople = findViewById(R.id.tv_add_edit_service_suit_people);
		EditText remarks = findViewById(R.id.ed_add_edit_service_other);
		LinearLayout dateLayout = findViewById(R.id.linearlayout_add_edit_service_date);
		TextView chosenWeek = findViewById(R.id.tv_edit_service_week);
		TextView addCenterTip = findViewById(R.id.tv_add_service_tip);
		// Fill dateList with the coming seven days
		buildWeekDates();
		if(isAdding) {
			title.setText(getResources().getString(R.string.activity_add_edit_service_add_title));
			sexView.setText(CoachConstants.FILTER_GENDER_NAMES[0]);
			ageView.setText(CoachConstants.AGE_GROUP_NAMES[0]);
			fitPeople.setText(CoachConstants.TARGET_GROUP_NAMES[0]);
			dateLayout.setVisibility(View.VISIBLE);
			addCenterTip.setVisibility(View.VISIBLE);
			chosenWeek.setVisibility(View.GONE);
			// One LayoutParams object is passed for all seven tiles; each pass of the loop sets
			// the same right margin on it.
			LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Seven equal squares across the screen width, each with its interval margin
			margin.width = (screenMetrics.widthPixels
					- (int)getResources().getDimension(R.dimen.activity_horizontal_margin) * 2
					- (int)getResources().getDimension(R.dimen.activity_wallet_date_interval) * weekCount)
					/ weekCount;
			// With a 1080 px screen, 16 px side margins and 8 px intervals, width is (1080 - 32 -
			// 56) / 7 = 141 after integer division, and the height copies it so the tile is
			// square.
			margin.height = margin.width;
			for(int i = 0; i < weekCount; ++i) {
				LinearLayout view = (LinearLayout)getLayoutInflater()
						.inflate(R.layout.view_text_date, null);
				final TextView up = view.findViewById(R.id.tv_up);
				final TextView down = view.findViewById(R.id.tv_down);
				// Tile i shows dateList entry i: the weekday label on top, the "MM.dd" date below.
				up.setText((CharSequence)((HashMap)dateList.get(i)).get(weekKey));
				down.setText((CharSequence)((HashMap)dateList.get(i)).get(dateKey));
				margin.rightMargin = (int)getResources()
						.getDimension(R.dimen.activity_wallet_date_interval);
				dateLayout.addView(view, margin);
				dateViews.add(view);
				if(!isAdding) { // 编辑activity的载入
					for(int c = 0; c < selectedDays.size(); ++c) {
						if((Integer)selectedDays.get(c) == i) {
							view.setSelected(true);
							up.setTextColor(getResources().getColor(R.color.text_white));
							down.setTextColor(getResources().getColor(R.color.text_white));
						}
					}
				}
				// Each tile gets its own listener holding that tile and its two labels.
				view.setOnClickListener(new SelectToggleListener(
						this, view, up, down));
			} // for
		}
		else { // status is editing
			dateLayout.setVisibility(View.GONE);
			addCenterTip.setVisibility(View.GONE);
			chosenWeek.setVisibility(View.VISIBLE);
			Cursor serviceCursor = databaseHelper.queryVenueServiceById(serviceId);
			// A null or empty cursor leaves the defaults in place, and serviceWeek stays -1, so no
			// weekday matches below.
			if(serviceCursor != null && serviceCursor.moveToFirst()) {
				// Every matching row is read in turn, so if several come back the last one's
				// values are kept.
				do {
					this.serviceName = serviceCursor.getString(
							serviceCursor.getColumnIndex(
									"service_name"));
					this.maxOrderCount = serviceCursor.getString(
							serviceCursor.getColumnIndex(
									"max_order_count"));
					this.servicePrice = serviceCursor.getString(
							serviceCursor.getColumnIndex(
									"service_price"));
					this.startTime = serviceCursor.getString(
							serviceCursor.getColumnIndex(
									"service_time_start"));
					this.endTime = serviceCursor.getString(
							serviceCursor.getColumnIndex(
									"service_time_end"));
					this.ageLimit = serviceCursor.getString(
							serviceCursor.getColumnIndex(
									"age_limit"));
					this.sexLimit = serviceCursor.getString(
							serviceCursor.getColumnIndex(
									"sex_limit"));
					this.fitCrowd = serviceCursor.getString(
							serviceCursor.getColumnIndex(
									"fit_crowd"));
					this.buyTips = serviceCursor.getString(
							serviceCursor.getColumnIndex(
									"buy_tips"));
					this.serviceWeek = serviceCursor.getInt(
							serviceCursor.getColumnIndex(
									"service_week"));
				} while(serviceCursor.moveToNext());
			}
			if(serviceCursor != null) {
				serviceCursor.close();
			}
			title.setText(getResources().getString(R.string.activity_add_edit_service_edit_title));
			name.setText(this.serviceName);
			num.setText(this.maxOrderCount);
			price.setText(this.servicePrice);
			startTimeView.setText(this.startTime);
			endTimeView.setText(this.endTime);
			// The stored limits must be numeric text within each name array's range; otherwise
			// Integer.valueOf or the array index throws.
			sexView.setText(
					CoachConstants.FILTER_GENDER_NAMES[Integer.valueOf(this.sexLimit)]);
			ageView.setText(
					CoachConstants.AGE_GROUP_NAMES[Integer.valueOf(this.ageLimit)]);
			fitPeople.setText(
					CoachConstants.TARGET_GROUP_NAMES[Integer.valueOf(this.fitCrowd)]);
			remarks.setText(this.buyTips);
			// The hour is the text before the first colon and the minute the text after the last
			// one: "09:30" gives 9 and 30, while "07:15:00" gives 7 and 0.
			if(!this.startTime.equals("")) {
				String preString = this.startTime.substring(0, 
						this.startTime.indexOf(":"));
				String endString = this.startTime.substring(
						this.startTime.lastIndexOf(":") + 1);
				startHour = Integer.valueOf(preString);
				startMinute = Integer.valueOf(endString);
			}
			if(!this.endTime.equals("")) {
				String preString = this.endTime.substring(0, 
						this.endTime.indexOf(":"));
				String endString = this.endTime.substring(
						this.endTime.lastIndexOf(":") + 1);
				endHour = Integer.valueOf(preString);
				endMinute = Integer.valueOf(endString);
			}
			/*
			 * 显示固定的时间
			 * Show the chosen week which cannot be changed by user.
			 */
			for(int i = 0; i < dateList.size(); ++i) {
				// serviceWeek counts from 0, so it is compared with Week_Index minus 1: a
				// serviceWeek of 0 matches the Sunday entry, "1". Seven consecutive days hold each
				// weekday once, so any value from 0 to 6 finds exactly one match.
				if(this.serviceWeek == Integer.valueOf((String)((HashMap)dateList.get(i)).get(weekIndexKey)) - 1) {
					chosenWeek.setText((CharSequence)((HashMap)dateList.get(i)).get(weekKey));
					break;
				}
			}
		}
		// One listener serves every button and picker field in both modes, and it receives the
		// editable views so it can read them.
		ServiceFormClickListener clickListener = new ServiceFormClickListener(this, 
				sexView, ageView, fitPeople, name, num, price, remarks);
		// Bind click events on the buttons
		returnButton.setOnClickListener(clickListener);
		commitButton.setOnClickListener(clickListener);
		ageView.setOnClickListener(clickListener);
		sexView.setOnClickListener(clickListener);
		fitPeople.setOnClickListener(clickListener);
		startTimeView.setOnClickListener(clickListener);
		endTimeView.setOnClickListener(clickListener);
	} // onCreate
	
	/**
	 * use this to calculate the week with current date
	 * 使用自定义的类来通过现在的时间计算出一个星期日期，
	 * 把计算好的日期放到ArrayList组件中
	 */
	private void buildWeekDates() {
		// Slot 0 is a placeholder so that DAY_OF_WEEK values 1..7 index the labels directly.
		final String[] weekDays = new String[] {
			"null",      "周日",    "周一",    "周二", 
			"周三",    "周四",    "周五",    "周六"
		};
		// Overflow is checked at the top of each pass, before the day is recorded, so a day pushed
		// past month end rolls over on the next pass: starting on 30 April, pass 0 records 04.30,
		// then day 31 becomes 05.01.
		int month = currentMonth;
		int day = currentDay;
		int week = currentWeekday;
		int year = currentYear;
		for(int i = 0; i < weekCount; ++i) {
			switch(month) {
			case 1: case 3: 
			case 5: case 7:
			case 8: case 10:
				if(day > 31) {
					day = 1;
					++month;
				}
				break;
			case 2:
				// && binds tighter than ||, so this reads as (divisible by 4 and not by 100) or
				// divisible by 400, the Gregorian leap-year rule.
				if ((year % 4 == 0) && 
						(year % 100 != 0) || (year % 400 == 0)) { // 判断是否为特殊的闰年
	                if(day > 29) {
	                	day = 1;
	                	++month;
	                }
	            } else{
	                if(day > 28) {
	                	day = 1;
	                	++month;
	                }
	            }
				break;
			case 4: case 6: 
			case 9: case 11:
				if(day > 30) {
					day = 1;
					++month;
				}
				break;
			// Only December rolls the year over, resetting month to 1 instead of incrementing it.
			case 12:
				if(day > 31) {
					day = 1;
					month = 1;
					++year;
				}
				break;
			} // switch
			HashMap pair = new HashMap();
			// Both parts are zero-padded, so month 3 day 5 is stored as "03.05".
			pair.put(dateKey, String.format("%02d.%02d", month, day));
			pair.put(weekKey, weekDays[week]);
			pair.put(weekIndexKey, String.valueOf(week));
			dateList.add(pair);
			++day;
			++week;
			// After Saturday (7) it goes back to Sunday (1).
			if(week > 7)
				week = 1;
		} // for
	} // buildWeekDates
	
	/**
	 * screenMetrics is set in onCreate before any picker can open; the popup view fields are
	 * overwritten by each showTimePicker call.
	 */
	private DisplayMetrics screenMetrics = null;
	private RelativeLayout popupLayout = null;
	private TextView hourLabel = null;
	private TextView minuteLabel = null;
	private TextView confirmView = null;
	private TextView cancelView = null;
	/**
	 * Shows a popup at the bottom with hour and minute wheels for the given time view.
	 */
	final void showTimePicker(final TextView target) {
		// ADJUST DATA
		final String[] hours = new String[24];
		// Entries are "00".."23" and "00".."59", so a wheel index equals its value, which lets
		// startHour and the other parsed numbers be used as positions directly.
		for(int i = 0; i < 24; ++i) {
			hours[i] = String.format("%02d", i);
		}
		final String[] minutes = new String[60];
		for(int i = 0; i < 60; ++i) {
			minutes[i] = String.format("%02d", i);
		}
		popupLayout = (RelativeLayout)getLayoutInflater().
				inflate(R.layout.setdata_twowheel, null);
		final PopupWindow popupWindow = new PopupWindow(popupLayout, 
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(popupLayout, Gravity.BOTTOM, 0, 0);
		hourLabel = popupLayout.findViewById(R.id.tv_setdata_year);
		minuteLabel = popupLayout.findViewById(R.id.tv_setdata_month);
		confirmView = popupLayout.findViewById(
				R.id.tv_setdata_confirm);
		cancelView = popupLayout.findViewById(
				R.id.tv_setdata_cancel);
		hourLabel.setText("小时");
		minuteLabel.setText("分钟");
		// CUSTOM
		final int width = screenMetrics.widthPixels;
		// HOUR
		hourWheel = popupLayout.findViewById(R.id.wheel_setdata_left);
		final RelativeLayout.LayoutParams hourParams = (RelativeLayout.LayoutParams)hourWheel.getLayoutParams();
		hourParams.width = (width - paddingPixels) / 2;
		hourWheel.setLayoutParams(hourParams);
		hourWheel.setAdapter(new StringArrayWheelAdapter(hours));
		// Cyclic wheels wrap, so scrolling past 23 continues at 00.
		hourWheel.setCyclic(true);
		// MINUTE
		minuteWheel = popupLayout.findViewById(R.id.wheel_setdata_right);
		final RelativeLayout.LayoutParams minuteParams = (RelativeLayout.LayoutParams)minuteWheel.getLayoutParams();
		minuteParams.width = (width - paddingPixels) / 2;
		minuteWheel.setLayoutParams(minuteParams);
		minuteWheel.setAdapter(new StringArrayWheelAdapter(minutes));
		minuteWheel.setCyclic(true);
		
		// TextView does not override equals, so this compares identity; any other view leaves both
		// wheels at index 0.
		if(target.equals(startTimeView)) {
			hourWheel.setCurrentItem(startHour);
			minuteWheel.setCurrentItem(startMinute);
		} // start
		else if(target.equals(endTimeView)) {
			hourWheel.setCurrentItem(endHour);
			minuteWheel.setCurrentItem(endMinute);
		} // end
		
		// The confirm listener gets the same arrays the wheels show, together with the target view
		// and the popup.
		confirmView.setOnClickListener(new TimeConfirmListener(
				AddEditServiceActivity.this, hours, minutes, target, popupWindow));
		cancelView.setOnClickListener(new PopupDismissListener(
				AddEditServiceActivity.this, popupWindow));
		popupLayout.setOnClickListener(new PopupOutsideDismissListener(
				AddEditServiceActivity.this, popupWindow));
	}
	
	/**
	 * Starts adding the service unless a request is already running.
	 */
	final void submitAdd() {
		// Checked and set on the calling thread before the thread starts, so repeated taps start
		// only one thread.
		if(!isRunning) {
			isRunning = true;
			new AddEditServiceThread(AddEditServiceActivity.this).start();
		}
	}
	final void submitEdit() {
		if(!isRunning) {
			isRunning = true;
			new EditServiceSyncThread(
					AddEditServiceActivity.this).start();
		}
	}
	
}
