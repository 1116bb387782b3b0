/*
 * Runs a paged order list on the shared all-order layout, turned by horizontal flings. onFling
 * moves currentPage by one when the swipe covers more than a third of the screen width. showPage
 * then either undoes that move at either end, with a toast, or builds a new ListView for the page
 * and swaps it into viewSwitcher. showPage needs viewSwitcher, pageIndicator and pageCount set
 * before it runs. The back button finishes with result code 10, and onCreate shows the no-data
 * layout for authentication types 0, 1 and 2.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

import java.util.ArrayList;

public class WaitExpenseActivity extends Activity implements OnGestureListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);
		this.getActionBar().hide();
		displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		userRole = new UserDataStore(this);
		Button back = this.findViewById(R.id.order_btnReturn);
		titleView = this.findViewById(R.id.order_txtTitle);
		orderLayout = this
				.findViewById(R.id.linearlayout_allorder);
		back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				// Result code 10 with an empty intent.
				setResult(10, intent);
				finish();
			}
		});
		noDataLayout = this
				.findViewById(R.id.linearlayout_no_data);
		// Both branches make the no-data layout visible. Any other type keeps the layout's own
		// visibility.
		if (userRole.getAuthenticationType() == 0
				|| userRole.getAuthenticationType() == 1)
		{
			noDataLayout.setVisibility(View.VISIBLE);
		}
		else if (userRole.getAuthenticationType() == 2)
		{
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The caller has already applied pageNumber to currentPage, so the two out-of-range branches
	 * undo that step and refresh the indicator. The other branches pick the item range for pages 1
	 * to pageCount.
	 */
	private void showPage(int pageNumber, int type)
	{
		// Past the last page, currentPage steps back so that it stays within 1..pageCount.
		if (pageNumber > pageCount)
		{
			currentPage--;
			Toast.makeText(WaitExpenseActivity.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			pageIndicator.setText(currentPage + "/" + pageCount);
		}
		else if (pageNumber <= 0)
		{
			currentPage++;
			Toast.makeText(WaitExpenseActivity.this, "已经是第一页了", Toast.LENGTH_SHORT).show();
			pageIndicator.setText(currentPage + "/" + pageCount);
		}
		else if (pageNumber == 1 && pageNumber < pageCount)
		{
			// Returning true from onTouch consumes every touch, so the list itself never scrolls
			// or reacts to taps.
			listView = new ListView(WaitExpenseActivity.this);
			listView.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
			// The first page of several is given 0 and pageSize as its bounds.
			listView.setAdapter(new WaitExpenseOrderAdapter(this, this, 0, pageSize));
			if (type == transitionNone)
			{
				viewSwitcher.setInAnimation(null);
				viewSwitcher.setOutAnimation(null);
			}
			else if (type == transitionLeft)
			{
				viewSwitcher.setInAnimation(WaitExpenseActivity.this,
						R.anim.push_left_in);
				viewSwitcher.setOutAnimation(WaitExpenseActivity.this,
						R.anim.push_left_out);
			}
			else if (type == transitionRight)
			{
				viewSwitcher.setInAnimation(WaitExpenseActivity.this,
						R.anim.push_right_in);
				viewSwitcher.setOutAnimation(WaitExpenseActivity.this,
						R.anim.push_right_out);
			}
			// A ViewSwitcher holds at most two children. The new page goes in at index 1, showNext
			// runs the animation, and removing index 0 drops the old page so the next swap has
			// room.
			viewSwitcher.addView(listView, 1);
			viewSwitcher.showNext();
			viewSwitcher.removeViewAt(0);
			pageIndicator.setText(currentPage + "/" + pageCount);
		}
		else if (pageNumber == 1 && pageNumber == pageCount)
		{
			listView = new ListView(WaitExpenseActivity.this);
			listView.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
			// A single page covers everything, so it gets 0 and totalCount.
			listView.setAdapter(new WaitExpenseOrderAdapter(this, this, 0, totalCount));
			if (type == transitionNone)
			{
				viewSwitcher.setInAnimation(null);
				viewSwitcher.setOutAnimation(null);
			}
			else if (type == transitionLeft)
			{
				viewSwitcher.setInAnimation(WaitExpenseActivity.this,
						R.anim.push_left_in);
				viewSwitcher.setOutAnimation(WaitExpenseActivity.this,
						R.anim.push_left_out);
			}
			else if (type == transitionRight)
			{
				viewSwitcher.setInAnimation(WaitExpenseActivity.this,
						R.anim.push_right_in);
				viewSwitcher.setOutAnimation(WaitExpenseActivity.this,
						R.anim.push_right_out);
			}
			viewSwitcher.addView(listView, 1);
			viewSwitcher.showNext();
			viewSwitcher.removeViewAt(0);
			pageIndicator.setText(currentPage + "/" + pageCount);
		}
		else if (pageNumber != 1 && pageNumber < pageCount)
		{
			listView = new ListView(WaitExpenseActivity.this);
			listView.setOnTouchListener(new OnTouchListener()
			{

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
			// A middle page gets (pageNumber - 1) * pageSize up to pageNumber * pageSize. For
			// example, page 2 gives 10 and 20.
			listView.setAdapter(new WaitExpenseOrderAdapter(this, this,
					(pageNumber - 1) * pageSize, pageNumber * pageSize));
			if (type == transitionNone)
			{
				viewSwitcher.setInAnimation(null);
				viewSwitcher.setOutAnimation(null);
			}
			else if (type == transitionLeft)
			{
				viewSwitcher.setInAnimation(WaitExpenseActivity.this,
						R.anim.push_left_in);
				viewSwitcher.setOutAnimation(WaitExpenseActivity.this,
						R.anim.push_left_out);
			}
			else if (type == transitionRight)
			{
				viewSwitcher.setInAnimation(WaitExpenseActivity.this,
						R.anim.push_right_in);
				viewSwitcher.setOutAnimation(WaitExpenseActivity.this,
						R.anim.push_right_out);
			}
			viewSwitcher.addView(listView, 1);
			viewSwitcher.showNext();
			viewSwitcher.removeViewAt(0);
			pageIndicator.setText(currentPage + "/" + pageCount);
		}
		else if (pageNumber != 1 && pageNumber == pageCount)
		{
			listView = new ListView(WaitExpenseActivity.this);
			listView.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
			// The last page may be partial. With totalCount 26 and page 3 it gets 20 and 26. With
			// a total of 30 it would get 20 and 30 through the first branch.
			if (totalCount % pageSize == 0)
			{
				listView.setAdapter(new WaitExpenseOrderAdapter(this, this,
						(pageNumber - 1) * pageSize, pageNumber * pageSize));
			}
			else
			{
				listView.setAdapter(new WaitExpenseOrderAdapter(this, this,
						(pageNumber - 1) * pageSize, (pageNumber - 1) * pageSize
								+ totalCount % pageSize));
			}
			if (type == transitionNone)
			{
				viewSwitcher.setInAnimation(null);
				viewSwitcher.setOutAnimation(null);
			}
			else if (type == transitionLeft)
			{
				viewSwitcher.setInAnimation(WaitExpenseActivity.this,
						R.anim.push_left_in);
				viewSwitcher.setOutAnimation(WaitExpenseActivity.this,
						R.anim.push_left_out);
			}
			else if (type == transitionRight)
			{
				viewSwitcher.setInAnimation(WaitExpenseActivity.this,
						R.anim.push_right_in);
				viewSwitcher.setOutAnimation(WaitExpenseActivity.this,
						R.anim.push_right_out);
			}
			viewSwitcher.addView(listView, 1);
			viewSwitcher.showNext();
			viewSwitcher.removeViewAt(0);
			pageIndicator.setText(currentPage + "/" + pageCount);
		}
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		boolean consumed = false;
		// For example, a 1080-pixel-wide screen needs more than 360 pixels of horizontal travel.
		final int FLIP_DISTANCE = displayMetrics.widthPixels / 3;
		// A leftward swipe (start x greater than end x) moves to the next page. A rightward swipe
		// moves back with the right-push animation.
		if (e1.getX() - e2.getX() > FLIP_DISTANCE)
		{
			currentPage++;
			showPage(currentPage, transitionLeft);
			consumed = true;
		}
		else if (e1.getX() - e2.getX() < -FLIP_DISTANCE)
		{
			currentPage--;
			showPage(currentPage, transitionRight);
			consumed = true;
		}
		// Only a swipe past the threshold reports the gesture as handled; the other gesture
		// callbacks do nothing and return false.
		return consumed;
	}

	private int currentPage = 1;
	/**
	 * Item total used by showPage. With pageSize 10, the 26 here means three pages, the last
	 * holding 6.
	 */
	private int totalCount = 26;
	private final int pageSize = 10;
	/**
	 * While this stays -1, every page number is greater than it, so showPage always takes the
	 * first branch and rolls the move back.
	 */
	private int pageCount = -1;
	/**
	 * Animation selectors for showPage: none, push left (next page) and push right (previous
	 * page).
	 */
	private final int transitionNone = 0;
	private final int transitionLeft = 1;
	private final int transitionRight = 2;
	ArrayList orderList = new ArrayList();
	private ListView listView = null;
	private ViewSwitcher viewSwitcher = null;
	private TextView pageIndicator = null;
	private LinearLayout orderLayout = null;
	private TextView titleView = null;
	private LinearLayout noDataLayout = null;
	private DisplayMetrics displayMetrics;
	GestureDetector gestureDetector = null;
	private UserDataStore userRole = null;

}
