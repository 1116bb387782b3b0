/*
 * Shows a paged list of wait-to-pay orders, ten per page, built from 26 generated placeholder
 * maps, and moves between pages by button or by horizontal fling. onCreate must find the container
 * and fill displayMetrics before it calls setupOrderView. setupOrderView inflates the pager layout
 * into that container, fills orderList, computes pageCount and installs the first page. changePage
 * moves currentPage by a step and calls showPage. showPage either rolls currentPage back when the
 * result is out of range or swaps a new ListView into the ViewSwitcher with a slide animation, and
 * in both cases rewrites the "current/count" indicator.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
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
import java.util.Map;

public class GymWaitPayDetailActivity extends Activity implements GestureDetector.OnGestureListener {

	final private int pageSize = 10;
	private DisplayMetrics displayMetrics;
	// 数据
	private int orderCount = 26; // 订单数量
	/**
	 * Stays -1 until setupOrderView computes the count, and remains -1 when orderCount is 0.
	 */
	int pageCount = -1;
	/**
	 * One-based; changePage moves it before showPage validates it, and showPage undoes the move
	 * when it falls outside 1..pageCount.
	 */
	int currentPage = 1;
	/**
	 * Animation codes passed as showPage's direction; a value matching none of them leaves the
	 * switcher's previous animations in place.
	 */
	private final int ANIM_NONE = 0;
	final int ANIM_LEFT = 1;
	final int ANIM_RIGHT = 2;
	// 数据
	ArrayList orderList = new ArrayList();
	private ListView pageListView = null;
	private ViewSwitcher pageSwitcher = null;
	private TextView pageIndicator = null;

	private LinearLayout container = null;

	private void setupOrderView() {
		// The detector is created with this activity as its listener, so onFling below receives
		// the flings it recognises.
		gestureDetector = new GestureDetector(this, this);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout orderLayout = (LinearLayout) inflater.inflate(
				R.layout.view_order, null);
		container.addView(orderLayout);
		pageSwitcher = orderLayout
				.findViewById(R.id.order_ViewSwitcher);
		ImageView imgFirst = orderLayout
				.findViewById(R.id.order_ImgFirst);
		ImageView imgLeft = orderLayout
				.findViewById(R.id.order_ImgLeft);
		ImageView imgRight = orderLayout
				.findViewById(R.id.order_ImgRight);
		ImageView imgLast = orderLayout
				.findViewById(R.id.order_ImgLast);
		pageIndicator = orderLayout
				.findViewById(R.id.order_tv_count);
		// 初始化DATA
		for (int i = 0; i < orderCount; i++) {
			Map item = new HashMap();
			// 1:序列号
			item.put("serial", "12345678901234567890");
			// 2：时间
			item.put("time", "2015.09.06/06:00-13:00");
			// 3：价格
			item.put("price", "1对1/已付￥100.0");
			// 4：标题
			item.put("name", String.valueOf(i + 1));

			orderList.add(item);
		}
		// 计算页数
		if (orderCount > 0) {
			if (orderCount % pageSize == 0) {
				pageCount = orderCount / pageSize;
				pageIndicator.setText("1" + "/" + pageCount);
			} else {
				pageCount = orderCount / pageSize + 1;
				pageIndicator.setText("1" + "/" + pageCount);
			}
		} else {
			pageIndicator.setText("0/0");
		}

		WaitPayPagerListener pagerListener = new WaitPayPagerListener(this);
		imgFirst.setOnClickListener(pagerListener);
		imgLeft.setOnClickListener(pagerListener);
		imgRight.setOnClickListener(pagerListener);
		imgLast.setOnClickListener(pagerListener);

		// 列表本体
		if (orderCount > pageSize) {
			pageListView = new ListView(this);
			pageSwitcher.addView(pageListView, 0);
			pageListView.setAdapter(new WaitPayListAdapter(this, this, 0,
					pageSize));
			pageListView.setOnTouchListener(new WaitPayRootTouchListener(this));
		} else if (orderCount > 0 && orderCount <= pageSize) {
			pageListView = new ListView(this);
			pageSwitcher.addView(pageListView, 0);
			pageListView.setAdapter(new WaitPayListAdapter(this, this, 0,
					orderCount));
			pageListView.setOnTouchListener(new WaitPayListTouchListener(this));
		}
	}

	/**
	 * Expects changePage to have already set currentPage to pageIndex. An out-of-range index only
	 * reverts currentPage by one and shows a toast, so the switcher keeps its page.
	 */
	final void showPage(int pageIndex, int direction) {
		// 检查页码范围
		if (pageIndex > pageCount) {
			currentPage--;
			Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			pageIndicator.setText(currentPage + "/"
					+ pageCount);
		} else if (pageIndex <= 0) {
			currentPage++;
			Toast.makeText(this, "已经是第一页了", Toast.LENGTH_SHORT).show();
			pageIndicator.setText(currentPage + "/"
					+ pageCount);
		} else {
			// 创建ListView
			pageListView = new ListView(this);
			pageListView.setOnTouchListener(new WaitPayPagerTouchListener(this));
			// Each branch passes the adapter a start and an end bound for the page; e.g. with 26
			// orders, page 2 gets 10 and 20, and the last page 3 gets 20 and 20 + 26 % 10 = 26.
			if (pageIndex == 1 && pageIndex < pageCount) {
				// 数据从0到pageSize-1
				pageListView.setAdapter(new WaitPayListAdapter(this,
						this, 0, pageSize));
			} else if (pageIndex == 1 && pageIndex == pageCount) {
				// 数据从0到orderCount-1
				pageListView.setAdapter(new WaitPayListAdapter(this,
						this, 0, orderCount));
			} else if (pageIndex != 1 && pageIndex < pageCount) {
				// 数据从(pageIndex-1)*pageSize到pageIndex*pageSize-1
				pageListView.setAdapter(new WaitPayListAdapter(this,
						this, (pageIndex - 1) * pageSize, pageIndex * pageSize));
			} else if (pageIndex != 1 && pageIndex == pageCount) {
				// When orderCount divides evenly the last page is full, e.g. 30 orders give page 3
				// the bounds 20 and 30.
				if (orderCount % pageSize == 0) {
					pageListView.setAdapter(new WaitPayListAdapter(
							this,
							this,
							(pageIndex - 1) * pageSize,
							pageIndex * pageSize));
				} else {
					pageListView.setAdapter(new WaitPayListAdapter(
							this,
							this,
							(pageIndex - 1) * pageSize,
							(pageIndex - 1) * pageSize + orderCount % pageSize));
				}
			}
			switch (direction) {
			// 动画
			case ANIM_NONE:
				pageSwitcher.setInAnimation(null);
				pageSwitcher.setOutAnimation(null);
				break;
			case ANIM_LEFT:
				pageSwitcher.setInAnimation(this, R.anim.push_left_in);
				pageSwitcher.setOutAnimation(this, R.anim.push_left_out);
				break;
			case ANIM_RIGHT:
				pageSwitcher.setInAnimation(this, R.anim.push_right_in);
				pageSwitcher.setOutAnimation(this, R.anim.push_right_out);
				break;
			}
			// The new list goes in at index 1 and is shown, then the old child at 0 is removed.
			// This leaves one list in the switcher between changes, so the next call again finds
			// the current list at index 0.
			pageSwitcher.addView(pageListView, 1);
			pageSwitcher.showNext();
			pageSwitcher.removeViewAt(0);
			pageIndicator.setText(currentPage + "/"
					+ pageCount);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_all_order);
		getActionBar().hide();
		displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Button backButton = findViewById(R.id.order_btnReturn);
		TextView title = findViewById(R.id.order_txtTitle);
		container = this.findViewById(R.id.linearlayout_allorder);
		title.setText("自由器械" + getResources().getString(R.string.activity_waitpay_pay));
		backButton.setOnClickListener(new WaitPayBackListener(this));
		setupOrderView();
	}

	// 滑动手势检测器
	GestureDetector gestureDetector = null;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean consumed = false;
		int change = 1;// 步长

		// A fling counts only past a third of the screen width, e.g. 360 px on a 1080 px wide
		// display; vertical motion and velocity are ignored.
		int distance = displayMetrics.widthPixels / 3;

		// A finger moving right to left (start x greater than end x) advances one page with the
		// left animation; left to right goes back one page.
		if (e1.getX() - e2.getX() > distance) {
			changePage(change);
			consumed = true;
		} else if (e1.getX() - e2.getX() < -distance) {
			changePage(0 - change);
			consumed = true;
		}
		return consumed;
	}

	// 分页
	private void changePage(int step) {
		// currentPage is updated before showPage runs; direction follows the sign of step, and a
		// step of 0 uses no animation.
		currentPage = currentPage + step;

		int direction = ANIM_NONE;
		if (step > 0) {
			direction = ANIM_LEFT;
		} else if (step < 0) {
			direction = ANIM_RIGHT;
		}
		showPage(currentPage, direction);
	}

	/**
	 * The remaining gesture callbacks do nothing and report the event as not consumed; only
	 * onFling acts.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
