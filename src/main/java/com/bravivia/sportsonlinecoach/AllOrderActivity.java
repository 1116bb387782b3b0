/*
 * Pages through order records ten at a time using swipe gestures. onFling turns a horizontal swipe
 * longer than a third of the screen width into a page change. showPage then builds a new list for
 * that page's range of records and swaps it into a ViewSwitcher with a slide animation. onCreate
 * sets up the return button and shows the no-data view for authentication types 0 to 2.
 */
package com.bravivia.sportsonlinecoach;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

import java.util.ArrayList;

public class AllOrderActivity extends Activity implements GestureDetector.OnGestureListener{
	private DisplayMetrics metrics;
	
	private final int pageSize=10;
	private int totalRecords=26;
	
	private int currentPage=1;
	/**
	 * The number of pages the records fill; with 26 records and a page size of 10, 3.
	 */
	private int totalPages=(totalRecords+pageSize-1)/pageSize;
	
	/**
	 * These are constant variables, which is what lets showPage use them as case labels.
	 */
	private final int animNone=0;
	private final int animLeft=1;
	private final int animRight=2;
	
	ArrayList orderList=new ArrayList();
	private ListView orderListView=null;
	private ViewSwitcher switcher=null;
	private TextView pageIndicator=null;
	
	private LinearLayout orderContainer;
	
	private TextView titleView;
	private LinearLayout noDataLayout=null;
	
	GestureDetector gestureDetector=null;
	
	private UserDataStore helper=null;
	
	/**
	 * The caller must have moved currentPage to page already. An out-of-range page undoes that
	 * move and shows a toast, so currentPage stays between 1 and totalPages. Otherwise the adapter
	 * gets a half-open range of records: with 26 records, page 1 covers 0 to 10, page 2 covers 10
	 * to 20 and page 3 covers 20 to 26.
	 */
	private void showPage(int page,int animationType)
	{
		if(page>totalPages)
		{
			currentPage--;
			Toast.makeText(this,"已经是最后一页了",Toast.LENGTH_SHORT).show();
			pageIndicator.setText(currentPage + "/" + totalPages);
		}
		else if(page<=0)
		{
			currentPage++;
			Toast.makeText(this,"已经是第一页了",Toast.LENGTH_SHORT).show();
			pageIndicator.setText(currentPage + "/" + totalPages);
		}
		else
		{
			orderListView=new ListView(this);
			orderListView.setOnTouchListener(new OrderTouchForwarder(this));
			if(page==1 && page<totalPages)
			{
				orderListView.setAdapter(new OrderListAdapter(this,this,0,pageSize));
			}
			else if(page==1 && page==totalPages)
			{
				orderListView.setAdapter(new OrderListAdapter(this,this,0,totalRecords));
			}
			else if(page!=1 && page<totalPages)
			{
				orderListView.setAdapter(new OrderListAdapter(this,this,(page-1)*pageSize,page*pageSize));
			}
			else if(page!=1 && page==totalPages)
			{
				if(totalRecords%pageSize==0)
				{
					orderListView.setAdapter(new OrderListAdapter(this,this,(page-1)*pageSize,page*pageSize));
				}
				else
				{
					// A partial last page ends after the leftover records, e.g. 20 + 26 % 10 = 26.
					orderListView.setAdapter(new OrderListAdapter(this,this,(page-1)*pageSize,(page-1)*pageSize+totalRecords%pageSize));
				}
			}
			switch(animationType)
			{
				case animNone:
					switcher.setInAnimation(null);
					switcher.setOutAnimation(null);
					break;
				case animLeft:
					switcher.setInAnimation(this,R.anim.push_left_in);
					switcher.setOutAnimation(this,R.anim.push_left_out);
					break;
				case animRight:
					switcher.setInAnimation(this,R.anim.push_right_in);
					switcher.setOutAnimation(this,R.anim.push_right_out);
					break;
				default:
					break;
			}
			// Adding the new list after the current one, moving forward and then removing index 0
			// leaves exactly one child, so each swap starts from the same state.
			switcher.addView(orderListView, 1);
			switcher.showNext();
			switcher.removeViewAt(0);
			
			pageIndicator.setText(currentPage + "/" + totalPages);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_all_order);
		
		//隐藏Action Bar
		ActionBar actionBar=getActionBar();
		actionBar.hide();
		
		//屏幕度量
		metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
		helper=new UserDataStore(this);
		
		Button orderReturnButton=findViewById(R.id.order_btnReturn);
		titleView=findViewById(R.id.order_txtTitle);
		orderContainer=findViewById(R.id.linearlayout_allorder);
		noDataLayout=findViewById(R.id.linearlayout_no_data);
		
		orderReturnButton.setOnClickListener(new CloseOrderListener(this));

		int type=helper.getAuthenticationType();
		switch(type)
		{
			case 0:
			case 1:
				noDataLayout.setVisibility(View.VISIBLE);
				break;
			case 2:
				noDataLayout.setVisibility(View.VISIBLE);
				break;
		}
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		boolean processed=false;
		// For example, 360 px on a screen 1080 px wide.
		int threshold=metrics.widthPixels/3;
		// A finger moving left goes to the next page; moving right goes back one page.
		if(e1.getX()-e2.getX()>threshold)
		{
			currentPage++;
			showPage(currentPage,animLeft);
			processed=true;
		}
		else if(e1.getX()-e2.getX()<-threshold)
		{
			currentPage--;
			showPage(currentPage,animRight);
			processed=true;
		}	
		return processed;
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
