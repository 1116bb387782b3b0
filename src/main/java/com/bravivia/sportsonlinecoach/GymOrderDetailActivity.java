/*
 * Builds itemCount order rows in memory and shows them ten per page in a ViewSwitcher, changing
 * pages through the order pager buttons, touch listeners and horizontal flings. setupPager fills
 * the rows, computes pageCount once and shows page one. showPage then swaps in a new list for any
 * later page. currentPage is moved by onFling, or by same-package listeners that can reach it,
 * before showPage is called, and showPage moves it back when the request falls outside 1 to
 * pageCount.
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

/**
 * Paged order list that works the same way as the expense detail screen, using OrderDetailListAdapter
 * and the order listeners.
 */
public class GymOrderDetailActivity extends Activity implements
		GestureDetector.OnGestureListener {

	private DisplayMetrics displayMetrics;
	/****** 页面分页条件变量 *****/
	private final int pageSize = 10;
	/**
	 * Sets how many rows setupPager creates and, with pageSize, how many pages there are.
	 */
	private int itemCount = 26;
	int currentPage = 1;
	/**
	 * Stays -1 when there are no items.
	 */
	int pageCount = -1;

	/***** 动画列别 *****/
	private final int animNone = 0;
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
	private LinearLayout container = null;
	
	GestureDetector gestureDetector = null;

	private void setupPager() {
		// The detector reports to this activity, so flings end up in onFling.
		gestureDetector = new GestureDetector(this,this);
		LinearLayout pageLayout = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.view_order, null);
		container.addView(pageLayout);

		viewSwitcher = pageLayout
				.findViewById(R.id.order_ViewSwitcher);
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
		for(int i = 0; i < itemCount; i++){
			map = new HashMap<String, Object>();
			//订单序号
			map.put("serial", "12345678901234567890");
			//订单时间
			map.put("time", "2015.09.06/06:00-13:00");
			//订单数量和价格
			map.put("price", "1对1/已付￥100.0");
			// Only name varies per row, holding the one-based position as text.
			map.put("name", String.valueOf(i + 1));
			items.add(map);
		}
		
		if (itemCount > 0) {
			// Example: 30 items divide evenly into 3 pages, so the last page covers 20 to 30. With
			// 26 items there are also 3 pages, but the last covers 20 to 26.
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

		OrderDetailPagerListener clickListener = new OrderDetailPagerListener(
				this);
		firstImgView.setOnClickListener(clickListener);
		leftImgView.setOnClickListener(clickListener);
		rightImgView.setOnClickListener(clickListener);
		lastImgView.setOnClickListener(clickListener);
		
		// Page one covers rows 0 to pageSize when there are several pages, or 0 to itemCount
		// otherwise. Nothing is added to the switcher when itemCount is 0.
		if (itemCount > pageSize) {
			listView = new ListView(this);
			viewSwitcher.addView(listView, 0);
			listView.setAdapter(new OrderDetailListAdapter(this, this, 0,
					pageSize));
			listView.setOnTouchListener(new OrderDetailRootTouchListener(this));
		} else if (itemCount > 0 && itemCount <= pageSize) {
			listView = new ListView(this);
			viewSwitcher.addView(listView, 0);
			listView.setAdapter(new OrderDetailListAdapter(this, this, 0,
					itemCount));
			listView.setOnTouchListener(new OrderDetailListTouchListener(this));
		}
	}

	final void showPage(int pageId, final int dir) {
		// Out-of-range requests leave the current list in place and only undo the caller's step to
		// currentPage, show a toast and refresh the indicator.
		if (pageId > pageCount) {
			currentPage--;
			Toast.makeText(GymOrderDetailActivity.this,
					"已经是最后一页了", Toast.LENGTH_SHORT).show();
			pageIndicator.setText(currentPage + "/" + pageCount);
		} else if (pageId <= 0) {
			currentPage++;
			Toast.makeText(GymOrderDetailActivity.this,
					"已经是第一页了", Toast.LENGTH_SHORT).show();
			pageIndicator.setText(currentPage + "/" + pageCount);
		} else {
			// 此处是订单listView的模板
			listView = new ListView(this);
			listView.setOnTouchListener(new OrderDetailPagerTouchListener(this));
			 
			if (pageId == 1 && pageId < pageCount) {// 如果第一页并且不是最后一页
				listView.setAdapter(new OrderDetailListAdapter(this, this, 0,
						pageSize));
			} else if (pageId == 1 && pageId == pageCount) {// 第一页并且是最后一页
				listView.setAdapter(new OrderDetailListAdapter(this, this, 0,
						itemCount));
			} else if (pageId != 1 && pageId < pageCount) {// 不是第一页并且不是最后一页
				// A middle page p covers (p - 1) * 10 to p * 10, for example 10 to 20 for page 2.
				listView.setAdapter(new OrderDetailListAdapter(this, this, (pageId - 1)
						* pageSize, pageId * pageSize));
			} else if (pageId != 1 && pageId == pageCount) {// 不是第一页是最后一页
				// 如果刚好能被10整除
				if (itemCount % pageSize == 0) {
					listView.setAdapter(new OrderDetailListAdapter(this, this,
							(pageId - 1) * pageSize, pageId * pageSize));
				} else {
					listView.setAdapter(new OrderDetailListAdapter(this, this,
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

			// Adding at index 1 and removing index 0 after showNext leaves a single child, so the
			// switcher never holds more than two.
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
		titleView.setText("自由器械");
		return_button
				.setOnClickListener(new OrderDetailBackListener(this));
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
		
		// A horizontal movement of more than a third of the screen width counts as a page turn.
		// Leftward goes to the next page with the left animation, and rightward goes to the
		// previous page with the right animation.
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
