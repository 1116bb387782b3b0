/*
 * Builds itemCount expense rows in memory and shows them pageSize at a time in a ViewSwitcher,
 * with first, previous, next and last buttons, touch listeners and horizontal flings to change
 * pages. setupPager creates the rows, works out pageCount and puts page one in the switcher.
 * showPage builds a new list for a requested page and swaps it in. currentPage is shared state:
 * onFling changes it before calling showPage, and showPage undoes the change when the page is out
 * of range.
 */
package com.bravivia.sportsonlinecoach;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.HashMap;

public class GymExpenseDetailActivity extends Activity implements
GestureDetector.OnGestureListener{
	/**
	 * Filled in onCreate; onFling reads widthPixels from it.
	 */
	private DisplayMetrics displayMetrics;
	/****** 页面分页条件变量 *****/
	private final int pageSize = 10;//每页显示的条数
	private int itemCount = 26;//总条数
	/**
	 * One-based. It is package-private, so same-package listeners given this activity can change
	 * it as well.
	 */
	int currentPage = 1;//当前页
	/**
	 * Stays -1 until setupPager computes it, and stays -1 when there are no items.
	 */
	int pageCount = -1;//总页数

	/***** 动画列别 *****/
	private final int animNone = 0;
	/**
	 * These select the push_left or push_right animation pair in showPage; animNone clears both
	 * animations.
	 */
	final int animLeft = 1;
	final int animRight = 2;

	/*****
	 * 订单内容的链表
	 */
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	private ListView listView = null;
	private ViewSwitcher viewSwitcher = null;
	private TextView pageIndicator = null;

	/*****
	 * 每个页面主体部分的外层容器
	 */
	private LinearLayout container = null;//显示主体内容部分——外层容器
	
	GestureDetector gestureDetector = null;

	private void setupPager() {
		// The detector uses this activity as its listener, so the flings it detects reach onFling.
		gestureDetector = new GestureDetector(this,this);
		LinearLayout pageLayout = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.view_order, null);//创建容器pageLayout——由布局文件view_order填充
		container.addView(pageLayout);//添加容器pageLayout到外层容器container中去

		viewSwitcher = pageLayout
				.findViewById(R.id.order_ViewSwitcher);//获取视图切换ViewSwitcher
		ImageView firstImgView = pageLayout
				.findViewById(R.id.order_ImgFirst);
		ImageView leftImgView = pageLayout
				.findViewById(R.id.order_ImgLeft);
		ImageView rightImgView = pageLayout
				.findViewById(R.id.order_ImgRight);
		ImageView lastImgView = pageLayout
				.findViewById(R.id.order_ImgLast);
		pageIndicator = pageLayout
				.findViewById(R.id.order_tv_count);
		
		HashMap<String, Object> map = null;
		// Every row gets the same serial, time and price strings; only name differs, running "1"
		// to "26" for 26 rows.
		for(int i = 0; i < itemCount; i++){
			map = new HashMap<String, Object>();
			//订单序号
			map.put("serial", "12345678901234567890");
			//订单时间
			map.put("time", "2015.09.06/06:00-13:00");
			//订单数量和价格
			map.put("price", "1对1/已付￥100.0");
			map.put("name", String.valueOf(i + 1));
			items.add(map);
		}
		
		//计算页数pageCount
		if (itemCount > 0) {
			// Rounds up: 26 items with 10 per page leave 6 over, so pageCount is 26 / 10 + 1 = 3.
			if (itemCount % pageSize == 0) {
				pageCount = itemCount / pageSize;
				pageIndicator.setText(1 + "/" + pageCount);
			} else {
				pageCount = itemCount / pageSize + 1;
				pageIndicator.setText(1 + "/" + pageCount);
			}
		} else {
			pageIndicator.setText("0/0");
		}

		GymExpenseDetailPagerClickListener clickListener = new GymExpenseDetailPagerClickListener(
				this);
		firstImgView.setOnClickListener(clickListener);//设置第一页的监听器
		leftImgView.setOnClickListener(clickListener);//设置左翻页的监听器
		rightImgView.setOnClickListener(clickListener);//设置右翻页的监听器
		lastImgView.setOnClickListener(clickListener);//设置最后一页的监听器
		
		// With more than one page, the first list covers rows 0 to pageSize; otherwise it covers 0
		// to itemCount. With no items, no list is added.
		if (itemCount > pageSize) {//如果订单内容条数大于10条（显示出第一页）
			listView = new ListView(this);
			viewSwitcher.addView(listView, 0);//视图切换只显示第一页
			listView.setAdapter(new ExpenseListAdapter(this, this, 0,
					pageSize));//创建订单listview
			listView.setOnTouchListener(new GymExpenseDetailGestureTouchListener(this));
		} else if (itemCount > 0 && itemCount <= pageSize) {//如果有订单且条数不超过10条
			listView = new ListView(this);
			viewSwitcher.addView(listView, 0);
			listView.setAdapter(new ExpenseListAdapter(this, this, 0,
					itemCount));
			listView.setOnTouchListener(new GymExpenseDetailScrollTouchListener(this));
		}
	}

	//第几页加载和滑动的实现
	final void showPage(int pageId, final int dir) {
		// The caller has already moved currentPage, so stepping it back by one keeps it on the
		// last valid page; the lower bound is handled the same way in reverse.
		if (pageId > pageCount) {
			currentPage--;
			Toast.makeText(GymExpenseDetailActivity.this,
					"已经是最后一页了", Toast.LENGTH_SHORT).show();
			pageIndicator.setText(currentPage + "/" + pageCount);
		} else if (pageId <= 0) {
			currentPage++;
			Toast.makeText(GymExpenseDetailActivity.this,
					"已经是第一页了", Toast.LENGTH_SHORT).show();
			pageIndicator.setText(currentPage + "/" + pageCount);
		} else {
			// 此处是订单listView的模板
			listView = new ListView(this);
			listView.setOnTouchListener(new GymExpenseDetailPageTouchListener(this));
			 
			if (pageId == 1 && pageId < pageCount) {// 如果第一页并且不是最后一页
				listView.setAdapter(new ExpenseListAdapter(this, this, 0,
						pageSize));
			} else if (pageId == 1 && pageId == pageCount) {// 第一页并且是最后一页
				listView.setAdapter(new ExpenseListAdapter(this, this, 0,
						itemCount));
			} else if (pageId != 1 && pageId < pageCount) {// 不是第一页并且不是最后一页
				// Example: page 2 of 3 gets bounds 10 and 20.
				listView.setAdapter(new ExpenseListAdapter(this, this, (pageId - 1)
						* pageSize, pageId * pageSize));
			} else if (pageId != 1 && pageId == pageCount) {// 不是第一页是最后一页
				// 如果刚好能被10整除
				if (itemCount % pageSize == 0) {
					listView.setAdapter(new ExpenseListAdapter(this, this,
							(pageId - 1) * pageSize, pageId * pageSize));
				} else {
					// Example: 26 items, page 3 gets start 20 and end 20 + 26 % 10 = 26.
					listView.setAdapter(new ExpenseListAdapter(this, this,
							(pageId - 1) * pageSize, (pageId - 1) * pageSize
									+ itemCount % pageSize));
				}
			}

			switch (dir) {
			case animNone:
				viewSwitcher.setInAnimation(null);
				viewSwitcher.setOutAnimation(null);
				break;

			case animLeft:
				viewSwitcher.setInAnimation(this,
						R.anim.push_left_in);
				viewSwitcher.setOutAnimation(this,
						R.anim.push_left_out);
				break;

			case animRight:
				viewSwitcher.setInAnimation(this,
						R.anim.push_right_in);
				viewSwitcher.setOutAnimation(this,
						R.anim.push_right_out);
				break;
			}

			// The new list goes in at index 1, showNext animates to it, and the old list at index
			// 0 is removed. The switcher is left with one child, so the next page can be added
			// without exceeding its limit of two.
			viewSwitcher.addView(listView, 1);
			viewSwitcher.showNext();
			viewSwitcher.removeViewAt(0);
			pageIndicator.setText(currentPage + "/" + pageCount);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);
		ActionBar actionBar = getActionBar();
		actionBar.hide();

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		Button return_button = findViewById(R.id.order_btnReturn);
		TextView titleView = findViewById(R.id.order_txtTitle);
		container = findViewById(R.id.linearlayout_allorder);
		titleView.setText("自由器械"+this.getResources().getString(R.string.activity_expense_pay));
		return_button
				.setOnClickListener(new GymExpenseDetailFinishClickListener(this));
		setupPager();
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX,
			float velocityY) {
		boolean result = false;
		
		// Example: on a 1080-pixel-wide screen the threshold is 360. A fling from x 900 to x 400
		// covers 500 pixels leftward and moves to the next page; the same distance rightward moves
		// to the previous page.
		int threshold = displayMetrics.widthPixels / 3;
		if ((me1.getX() - me2.getX()) > threshold) {
			currentPage++;
			showPage(currentPage, animLeft);
			result = true;
		} else if ((me1.getX() - me2.getX()) < -threshold) {
			currentPage--;
			showPage(currentPage, animRight);
			result = true;
		}
		return result;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

}
