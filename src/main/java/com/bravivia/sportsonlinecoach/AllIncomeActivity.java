/*
 * Shows an income page with a horizontal strip of the last 30 days. buildDateList walks back from
 * today, handling month and year ends by hand, and pairs each date with a weekday label.
 * buildDateViews turns that list into square tiles, oldest first. onCreate then posts
 * IncomeTabInitializer to run 100 ms later and picks the title and the no-data view from the
 * stored authentication type.
 */
package com.bravivia.sportsonlinecoach;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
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

public class AllIncomeActivity extends Activity
{
		//缓存日历对象
		private Calendar calendar=Calendar.getInstance();
		
		//当前日期
		private final int year=calendar.get(Calendar.YEAR);
		/**
		 * Calendar.MONTH counts from 0, so 1 is added to get 1 to 12. Like the other date fields,
		 * it is read from calendar while the object is built, which works because calendar is
		 * declared above them.
		 */
		private final int month=calendar.get(Calendar.MONTH)+1;
		private final int day=calendar.get(Calendar.DATE);
		/**
		 * DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday, which matches the indexes of
		 * weekString.
		 */
		private final int weekday=calendar.get(Calendar.DAY_OF_WEEK);
		
		//日期页大小
		private final int dayCount=30;
		
		private DisplayMetrics metrics;
		private LayoutInflater inflater;
		LinearLayout dateContainer;
		HorizontalScrollView dateScroll;
		
		//收入订单页相关
		private LinearLayout noDataLayout=null;
		private ArrayList dateList=new ArrayList();
		private LinearLayout orderLayout;
		List dateViews=new ArrayList();
		private TextView allIncomeView;
		private TextView incomeTodayView;
		public ArrayList dataList=new ArrayList();
		
		private ArrayList itemList=new ArrayList();
		private ExpandableListView expandList=null;
		private ListView listView=null;
		private TextView titleView;
		UserDataStore helper=null;
		
		/**
		 * Maps a month numbered 1 to 12 to the one before it, wrapping January to December.
		 */
		private int getPreviousMonth(int month)
		{
			if(month==1)
			{
				return 12;
			}
			else
			{
				return month-1;
			}
		}
		
		/**
		 * Appends dayCount entries, newest first. On each pass, a day counter that has dropped to
		 * zero is set to the last day of the previous month, taken from the switch, before the
		 * entry is stored as "MM.DD" with its weekday. Example: starting on March 2 it gives
		 * 03.02, then 03.01, then 02.29 in a leap year or 02.28 otherwise.
		 */
		private void buildDateList()
		{
			// Index 0 is never read, because the weekday counter stays between 1 and 7.
			String[] weekString={"null","周日","周一","周二","周三","周四","周五","周六"};
			int tmpYear=year;
			int tmpMonth=month;
			int tmpDay=day;
			int tmpWeek=weekday;
			for(int i=0;i<dayCount;i++)
			{
				switch(getPreviousMonth(tmpMonth))
				{
				case 1: //January
					if(tmpDay<=0)
					{
						tmpDay=31;
						tmpMonth--;
					}
					break;
				case 2: //February
					// Leap year rule: divisible by 4 but not by 100, or divisible by 400.
					if((tmpYear%4==0 && tmpYear%100!=0) || tmpYear%400==0)
					{
						if(tmpDay<=0)
						{
							tmpDay=29;
							tmpMonth--;
						}
					}
					else
					{
						if(tmpDay<=0)
						{
							tmpDay=28;
							tmpMonth--;
						}
					}
					break;
				case 3: //March
					if(tmpDay<=0)
					{
						tmpDay=31;
						tmpMonth--;
					}
					break;
				case 4: //April
					if(tmpDay<=0)
					{
						tmpDay=30;
						tmpMonth--;
					}
					break;
				case 5: //May
					if(tmpDay<=0)
					{
						tmpDay=31;
						tmpMonth--;
					}
					break;
				case 6: //June
					if(tmpDay<=0)
					{
						tmpDay=30;
						tmpMonth--;
					}
					break;
				case 7: //July
					if(tmpDay<=0)
					{
						tmpDay=31;
						tmpMonth--;
					}
					break;
				case 8: //August
					if(tmpDay<=0)
					{
						tmpDay=31;
						tmpMonth--;
					}
					break;
				case 9: //September
					if(tmpDay<=0)
					{
						tmpDay=30;
						tmpMonth--;
					}
					break;
				case 10: //October
					if(tmpDay<=0)
					{
						tmpDay=31;
						tmpMonth--;
					}
					break;
				case 11: //November
					if(tmpDay<=0)
					{
						tmpDay=30;
						tmpMonth--;
					}
					break;
				// Reached when the current month is January: moving to December also steps the
				// year back.
				case 12: //December
					if(tmpDay<=0)
					{
						tmpDay=31;
						tmpMonth=12;
						tmpYear--;
					}
					break;
				default:
					break;
				}
				HashMap map=new HashMap();
				map.put("Date",String.format("%02d.%02d", tmpMonth,tmpDay));
				map.put("Week", weekString[tmpWeek]);
				dateList.add(map);
				tmpDay--;
				tmpWeek--;
				// Wraps from Sunday (1) back to Saturday (7).
				if(tmpWeek<=0)
				{
					tmpWeek=7;
				}
			}
		}
		/**
		 * Adds one tile per entry, walking from the oldest entry so that today ends up on the far
		 * right.
		 */
		private void buildDateViews()
		{
			int margin=(int)getResources().getDimension(R.dimen.activity_wallet_date_interval);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Sizes the tiles so that seven fit across. Example: a 1080 px screen, a scroll margin
			// of 20 and an interval of 10 give (1080 - 40 - 60) / 7 = 140 px squares.
			layoutParams.width=(metrics.widthPixels-2*((LinearLayout.LayoutParams)dateScroll.getLayoutParams()).rightMargin-6*margin)/7;
			layoutParams.height=layoutParams.width;
			layoutParams.gravity=Gravity.CENTER;
			layoutParams.rightMargin=margin;
			for(int i=dateList.size()-1;i>=0;i--)
			{
				LinearLayout layout=(LinearLayout)inflater.inflate(R.layout.view_text_date,null);
				layout.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width,layoutParams.height));
				((TextView)layout.findViewById(R.id.tv_up)).setText((String)((HashMap)dateList.get(i)).get("Week"));
				((TextView)layout.findViewById(R.id.tv_down)).setText((String)((HashMap)dateList.get(i)).get("Date"));
				dateViews.add(layout);
				dateContainer.addView(layout);
				// Today's tile leaves the loop before it gets the shared params, so it keeps the
				// plain size set above and has no right margin.
				if(i==0)
				{
					break;
				}
				layout.setLayoutParams(layoutParams);
			}
		}
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_all_income);
			//隐藏Action Bar
			ActionBar actionBar=getActionBar();
			actionBar.hide();
			helper=new UserDataStore(this);
			//屏幕度量
			metrics=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			//视图膨胀对象
			inflater=LayoutInflater.from(this);
		
			//构建日期列表
			buildDateList();
			
			//按键
			Button button_return=findViewById(R.id.btn_all_income_return);
			Button button_today=findViewById(R.id.btn_all_income_today);
			//文本框
			allIncomeView=findViewById(R.id.tv_allincome_allincome);
			incomeTodayView=findViewById(R.id.tv_allincome_incometoday);
			titleView=findViewById(R.id.tv_allincome_title);
			//滚动条
			dateScroll=findViewById(R.id.scroll_all_income_date);
			//线型布局
			dateContainer=findViewById(R.id.scrolllayout_all_income_date);
			orderLayout=findViewById(R.id.linearlayout_all_income_order);
			noDataLayout=findViewById(R.id.linearlayout_no_data);
			
			//构建日期视图
			buildDateViews();
			
			//初始化日期标签
			dateScroll.postDelayed(new IncomeTabInitializer(this), 100);
			
			//监听器
			button_today.setOnClickListener(new IncomeLatestTabListener(this));
			button_return.setOnClickListener(new CloseIncomeListener(this));
			
			// Types 0 to 2 index CoachConstants.SERVICE_TYPES for the title and show the no-data
			// view; any other value leaves the title and layouts as inflated.
			int type=helper.getAuthenticationType();
			switch(type)
			{
				case 0:
				case 1:
					titleView.setText(String.format(getResources().getString(R.string.activity_allincome_title),
							CoachConstants.SERVICE_TYPES[type]));
					noDataLayout.setVisibility(View.VISIBLE);
					orderLayout.setVisibility(View.GONE);
					break;
				case 2:
					titleView.setText(String.format(getResources().getString(R.string.activity_allincome_title),
							CoachConstants.SERVICE_TYPES[type]));
					noDataLayout.setVisibility(View.VISIBLE);
					orderLayout.setVisibility(View.GONE);
					break;
			}
		}
}
