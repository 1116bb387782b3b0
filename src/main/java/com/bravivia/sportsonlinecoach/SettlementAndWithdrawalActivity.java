/*
 * Shows a coach's settlement or withdrawal screen, chosen by the activity_type extra. fillMonths
 * builds labels for the current month and the eleven before it, newest first. buildDateButtons
 * lays them out oldest first in a horizontal strip sized so seven fit across the screen. Title and
 * hint texts depend on the screen type and on the coach's authentication type, and the record list
 * starts hidden behind the no-data message.
 */
package com.bravivia.sportsonlinecoach;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * This activity displays the settlement and withdrawal info of a coach.
 * 
 */
/**
 * @ClassName: SettlementAndWithdrawalActivity
 * @Description: 定义结算提现中日期以及日期分页层显示
 * 
 *
 */
public class SettlementAndWithdrawalActivity extends Activity {

	/**
	 * The year and month are read once, when the activity object is created; Calendar.MONTH is
	 * zero-based, hence the +1.
	 */
	private Calendar calendar = Calendar.getInstance();
	private final int currentYear = calendar.get(Calendar.YEAR);
	private final int currentMonth = calendar.get(Calendar.MONTH) + 1;
	private final int monthCount = 12;
	private ArrayList monthLabels = new ArrayList();
	List dateViews = new ArrayList();
	private LayoutInflater inflater;
	/**
	 * Identifies the current activity, either "settlement" for the settlement
	 * screen or "withdrawal" for the withdrawal screen.
	 */
	private String activityType;

	/**
	 * Fills up the labels for months.
	 * 
	 * 
	 */
	private void fillMonths() {
		// Walks backwards one month at a time, wrapping to month 12 of the previous year: starting
		// at month 2 the labels are 2月, 1月, then 12月 of the year before.
		int year = currentYear;
		int month = currentMonth;

		for (int i = 0; i < monthCount; i++) {
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("Year", String.valueOf(year));
			map.put("Month", month + "月");
			monthLabels.add(map);

			month--;
			if (month < 1) {
				year--;
				month = 12;
			}
		}
	}

	private DisplayMetrics metrics;
	/**
	 * The ListView to display settlement data.
	 */
	private ListView recordList = null;
	/**
	 * The ScrollView containing date buttons.
	 */
	HorizontalScrollView dateScroll = null;
	/**
	 * The ViewGroup containing date buttons.
	 */
	LinearLayout dateContainer = null;

	/**
	 * The text view for displaying a coach's all income.
	 */
	private TextView allIncomeView = null;
	/**
	 * The text view for displaying a coach's income in the last week.
	 */
	private TextView lastWeekIncomeView = null;

	/**
	 * Builds date buttons and their layout parameters.
	 */
	private void buildDateButtons() {

		final LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		final int interval_space = (int) getResources().getDimension(R.dimen.activity_wallet_date_interval);
		// Screen width minus the scroll view's right margin counted for both sides and the six
		// gaps between seven buttons, divided by seven. For example 1080 px, a margin of 20 and a
		// gap of 10 give (1080 - 40 - 60) / 7 = 140 px. The height equals the width for square
		// buttons.
		para.width = (metrics.widthPixels - ((LinearLayout.LayoutParams) dateScroll.getLayoutParams()).rightMargin * 2 - interval_space * 6) / 7;
		para.height = para.width;
		para.gravity = Gravity.CENTER;
		para.rightMargin = interval_space;
		// Iterates from the oldest label down to index 0, so the current month is added last, at
		// the right end.
		for (int i = monthLabels.size() - 1; i >= 0; i--) {
			final LinearLayout dateView = (LinearLayout) inflater.inflate(R.layout.view_text_date, null);
			RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(para.width, para.height);
			dateView.setLayoutParams(dateParams);

			final TextView year = dateView.findViewById(R.id.tv_up);
			year.setText(((HashMap<String, String>) monthLabels.get(i)).get("Year"));

			final TextView month = dateView.findViewById(R.id.tv_down);
			month.setText(((HashMap<String, String>) monthLabels.get(i)).get("Month"));

			dateViews.add(dateView);
			dateContainer.addView(dateView);
			// Every button except the current month gets the shared params with a right gap; the
			// current month keeps the size-only params, so no gap follows it.
			if (i != 0) {
				dateView.setLayoutParams(para);
			}

		}

	}

	/**
	 * The LinearLayout containing no data remind.
	 */
	private LinearLayout noDataLayout = null;
	/**
	 * The TextView displaying "no data" to let the user know that there is no
	 * data.
	 */
	private TextView noDataText = null;
	/**
	 * The object retrieving information of a coach.
	 */
	private UserDataStore coachInfo = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settlement_withdrawal);

		final ActionBar actionBar = getActionBar();
		actionBar.hide();

		coachInfo = new UserDataStore(this);
		
		final Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
		if (bundle != null) {
			activityType = bundle.getString("activity_type");
		}

		inflater = LayoutInflater.from(this);
		fillMonths();

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		final Button closeButton = findViewById(R.id.btn_settlement_return);
		final TextView titleText = findViewById(R.id.tv_settlement_title);
		final TextView hintText = findViewById(R.id.tv_info1);
		final TextView thisWeekHint = findViewById(R.id.tv_info2);
		recordList = findViewById(R.id.listview_Settlement);
		dateScroll = findViewById(R.id.scroll_settlement_date);
		dateContainer = findViewById(R.id.scrolllayout_settlement_date);
		allIncomeView = findViewById(R.id.tv_settlement_allincome);
		lastWeekIncomeView = findViewById(R.id.tv_settlement_lastweek_income);
		noDataLayout = findViewById(R.id.linearlayout_no_data);
		noDataText = findViewById(R.id.tv_no_data);
		// 设置结算信息
		if (activityType.equals("settlement")) {
			final int type = coachInfo.getAuthenticationType();
			// The title names the service type only when the authentication type indexes into
			// SERVICE_TYPES; otherwise it is blank.
			if (type >= 0 && type < CoachConstants.SERVICE_TYPE_COUNT) {
				titleText.setText(String.format(getResources().getString(R.string.activity_settlement_title,
						CoachConstants.SERVICE_TYPES[type])));
			} else {
				titleText.setText("");
			}
			hintText.setText(getResources().getString(R.string.activity_settlement_allincome));
			thisWeekHint.setText(getResources().getString(R.string.activity_settlement_lastweek_income));
		} else if (activityType.equals("withdrawal")) {
			final int type = coachInfo.getAuthenticationType();
			if (type >= 0 && type < CoachConstants.SERVICE_TYPE_COUNT) {
				titleText.setText(String.format(getResources().getString(R.string.activity_withdrawal_recordtitle,
						CoachConstants.SERVICE_TYPES[type])));
			} else {
				titleText.setText("");
			}
			hintText.setText(getResources().getString(R.string.activity_withdrawal_allcount));
			thisWeekHint.setText(getResources().getString(R.string.activity_withdrawal_currentmonth_count));
		}

		closeButton.setOnClickListener(new SettlementCloseListener(this));

		buildDateButtons();
		// Posted with a 100 ms delay after the buttons are added, so the runnable runs once they
		// exist in the strip.
		dateScroll.postDelayed(new SettlementScrollRunnable(this), 100);

		// No records are loaded here, so the list stays hidden and the no-data message is shown,
		// with text matching the screen type.
		noDataLayout.setVisibility(View.VISIBLE);
		recordList.setVisibility(View.GONE);

		if (activityType.equals("settlement")) {
			noDataText.setText("暂无结算记录");
		} else if (activityType.equals("withdrawal")) {
			noDataText.setText("暂无提现记录");
		}
	}

}
