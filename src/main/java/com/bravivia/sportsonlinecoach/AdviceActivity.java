/*
 * Shows a feedback history list that adds placeholder entries as the user scrolls down. onCreate
 * fills the first 30 entries, binds them to the list and registers this activity as its scroll
 * listener. onScroll records where the visible rows end, and onScrollStateChanged calls
 * loadMoreAdvice when scrolling stops on the last row. loadedCount and adviceList are shared by
 * these callbacks and cap the history at 63 entries.
 */
package com.bravivia.sportsonlinecoach;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class AdviceActivity extends Activity implements OnScrollListener
{
	private Button btnReturn;
	private Button btnSend;
	private EditText editContent;
	private ListView adviceListView;
	
	/**
	 * Number of entries added so far, checked against the cap of 63 before each new batch.
	 */
	private int loadedCount=0;
	private ArrayList adviceList;
	private AdviceListAdapter adviceAdapter;
	private int lastVisibleIndex;   // 当前可见的最后一条数据索引值。
	
	
	//返回按钮回调函数
	private void initReturnButton()
	{
		btnReturn.setOnClickListener(new CloseAdviceListener(this));
	}
	//发送按钮回调函数
	private void initSendButton()
	{
		btnSend.setOnClickListener(new NoOpClickListener(this));
	}
	/**
	 * Appends the next batch of at most 30 entries, cut short so loadedCount never passes 63.
	 * After the first 30, one call adds 30 more (60 in total) and the next adds only 3 (63 in
	 * total).
	 */
	private void loadMoreAdvice() 
	{
		int count=30;
		// Labels carry on from the current size, so the batch that follows 30 entries is numbered
		// 30 to 59.
		int start=adviceList.size();
		if(63-loadedCount<count)
		{
			count=63-loadedCount;
		}
		
		
		for(int i=0;i<count;i++)
		{
			HashMap map=new HashMap();
			map.put("advice_time", String.format("2015.09.09-->%d",i+start));
			map.put("advice_user_text", String.format("什么时候更新啊？-->%d",i+start));
			map.put("advice_service_text", String.format("暂无更新计划。-->%d",i+start));
			adviceList.add(map);
		}
		loadedCount+=count;
		// Without this call the list would not show the rows just appended.
		adviceAdapter.notifyDataSetChanged(); 
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		//隐藏ActionBar
		ActionBar actionBar=getActionBar();
		actionBar.hide();
		
		setContentView(R.layout.activity_advice);
		btnReturn=findViewById(R.id.activity_advice_btnReturn);
		btnSend=findViewById(R.id.activity_advice_btnSend);
		editContent=findViewById(R.id.activity_advice_editContent);
		adviceListView=findViewById(R.id.activity_advice_ListView);
		
		initReturnButton();
		initSendButton();
		
		//动态加载历史记录
		adviceList = new ArrayList();
		int counter=0;
		for ( ;counter<30;counter++)
		{
    		HashMap map=new HashMap();
    		map.put("advice_time", String.format("2015.09.09-->%d",counter));
    		map.put("advice_user_text", String.format("什么时候更新啊？-->%d",counter));
    		map.put("advice_service_text", String.format("暂无更新计划。-->%d",counter));
    		adviceList.add(map);
		}
		loadedCount+=counter;
		
		
		adviceAdapter=new AdviceListAdapter(this,this,adviceList,R.layout.view_advice,new String[] { }, new int[] { });
		//绑定适配器
		adviceListView.setAdapter(adviceAdapter);
		//绑定监听器
		adviceListView.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		// One past the last visible position, so it equals adviceList.size() exactly when the
		// final row is on screen.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;	
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		// 未加载完且滚动停止在列表底部时，加载更多
        if (loadedCount < 63 &&  (lastVisibleIndex == adviceList.size()) && scrollState == OnScrollListener.SCROLL_STATE_IDLE) 
        {
    		loadMoreAdvice();
        }
		
	}
}
