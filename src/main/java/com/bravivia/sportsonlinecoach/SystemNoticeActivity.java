/*
 * Lists placeholder system notices and lets the user open, mark read or delete them through
 * SystemNoticeDetailActivity. onCreate builds a first batch of ten map entries. A tap stores the
 * position in noticeIndex and opens the detail screen with request code 3 for unread entries or 2
 * for read ones. The detail screen's result code decides what happens: 2 removes the entry and 3
 * marks it read, but only when the returned index still equals noticeIndex. Scrolling to the last
 * row and stopping adds ten more entries until loadedCount reaches 50.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SystemNoticeActivity extends Activity implements OnScrollListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_notice);
		this.getActionBar().hide();
		returnButton = this
				.findViewById(R.id.activity_system_notice_btnReturn);
		unReadButton = this
				.findViewById(R.id.activity_system_notice_btnUnRead);
		defaultLayout = this
				.findViewById(R.id.activity_system_notice_LLDefault);
		noticeListView = this
				.findViewById(R.id.activity_system_notice_ListView);
		// 默认无系统通知
		defaultLayout.setVisibility(View.VISIBLE);
		noticeListView.setVisibility(View.GONE);
		bindReturnListener();
		bindUnReadListener();
		bindItemListener();
		// Raw list whose elements are all Map<String, String>. Every cast further down depends on
		// that.
		noticeList = new ArrayList();
		// Only the first entry of each batch starts as read; the other nine are unread. The time
		// text comes from formatting the date string resource with the numbers 12 and 2.
		for (int i = 0; i < 10; i++)
		{
			Map<String, String> map = new HashMap<String, String>();
			if (i == 0)
				map.put("System_Notice_read", "read");
			else
				map.put("System_Notice_read", "unRead");
			map.put("System_Notice_type",
					getString(R.string.activity_system_notice_type1));
			map.put("System_Notice_time", String.format(
					getString(R.string.activity_system_notice_date1), 12, 2));
			map.put("System_Notice_content", "内容");
			noticeList.add(map);
		}
		// Counts entries ever added, not entries currently in the list, so deleting entries does
		// not raise the cap of 50 (five batches).
		loadedCount += 10;
		// The from/to mapping arrays are empty, so SimpleAdapter's own key-to-view binding has
		// nothing to map.
		noticeAdapter = new SystemNoticeAdapter(this, this, noticeList,
				R.layout.view_system_notice, new String[] {}, new int[] {});
		noticeListView.setAdapter(noticeAdapter);
		// The activity itself gets the scroll callbacks that drive lazy loading in onScroll and
		// onScrollStateChanged.
		noticeListView.setOnScrollListener(this);
	}

	private void bindReturnListener()
	{
		returnButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent resultIntent = new Intent();
				// Returns result code 1 with an empty intent.
				setResult(1, resultIntent);
				finish();
			}
		});
	}

	private void bindUnReadListener()
	{
		unReadButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PopupMenu popup = new PopupMenu(SystemNoticeActivity.this,
						unReadButton);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.popup_show_no_read_notice,
						popup.getMenu());
				popup.show();
			}
		});
	}

	private void bindItemListener()
	{
		noticeListView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Remembered so onActivityResult can check that the returned index still refers to
				// the entry that was opened.
				noticeIndex = position;
				// The two branches send identical extras and differ only in request code: 3 for
				// unread, 2 for read. onActivityResult switches on resultCode, so the request code
				// does not change how the reply is handled.
				if (((Map<String, String>) noticeList.get(position))
						.get("System_Notice_read").equals("unRead"))
				{
					Intent intent = new Intent(SystemNoticeActivity.this,
							SystemNoticeDetailActivity.class);
					intent.putExtra("Key_NoticeIndex", position);
					intent.putExtra("System_Notice_type",
							((Map<String, String>) noticeList.get(position))
									.get("System_Notice_type"));
					intent.putExtra("System_Notice_time",
							((Map<String, String>) noticeList.get(position))
									.get("System_Notice_time"));
					intent.putExtra("System_Notice_content",
							((Map<String, String>) noticeList.get(position))
									.get("System_Notice_content"));
					startActivityForResult(intent, 3);
				}
				else
				{
					Intent intent = new Intent(SystemNoticeActivity.this,
							SystemNoticeDetailActivity.class);
					intent.putExtra("Key_NoticeIndex", position);
					intent.putExtra("System_Notice_type",
							((Map<String, String>) noticeList.get(position))
									.get("System_Notice_type"));
					intent.putExtra("System_Notice_time",
							((Map<String, String>) noticeList.get(position))
									.get("System_Notice_time"));
					intent.putExtra("System_Notice_content",
							((Map<String, String>) noticeList.get(position))
									.get("System_Notice_content"));
					startActivityForResult(intent, 2);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The codes come from SystemNoticeDetailActivity: 2 is its delete button and 3 is its
		// return button. Any other code, including the cancel code from a system back press, falls
		// through to default.
		switch (resultCode)
		{
		case 2:
			// The -1 fallback can never equal a list position, so a reply without an index changes
			// nothing.
			int deletedIndex = data.getIntExtra("Key_NoticeIndex", -1);
			if (deletedIndex == noticeIndex)
			{
				// Removing shifts later entries down by one. For example, deleting position 3 of
				// 10 leaves 9 entries, and the old position 4 becomes position 3.
				noticeList.remove(deletedIndex);
				noticeAdapter.notifyDataSetChanged();
				noticeListView.invalidate();
				int count = noticeList.size();
				// Tops the list up after deletions. For example, with 10 loaded and only 4 left,
				// one call adds 10 more, giving 14 entries with loadedCount at 20.
				if (count < 5 && loadedCount < 50)
				{
					loadNotices();
				}
			}
			break;
		case 3:
			int readIndex = data.getIntExtra("Key_NoticeIndex", -1);
			if (readIndex == noticeIndex)
			{
				Map<String, String> map = (Map<String, String>) noticeList
						.get(readIndex);
				// Only an unread entry is flipped; an entry that is already read is left as it is
				// before the refresh.
				if (map.get("System_Notice_read").equals("unRead"))
					map.put("System_Notice_read", "read");
				noticeAdapter.notifyDataSetChanged();
				noticeListView.invalidate();
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Package-private and 0 until the first tap.
	 */
	int noticeIndex;

	/**
	 * Appends a batch of ten placeholder entries shaped like the ones built in onCreate, adds 10
	 * to loadedCount and tells the adapter the data changed.
	 */
	private void loadNotices()
	{
		for (int i = 0; i < 10; i++)
		{
			Map<String, String> map = new HashMap<String, String>();
			if (i == 0)
				map.put("System_Notice_read", "read");
			else
				map.put("System_Notice_read", "unRead");
			map.put("System_Notice_type",
					getString(R.string.activity_system_notice_type1));
			map.put("System_Notice_time", String.format(
					getString(R.string.activity_system_notice_date1), 12, 2));
			map.put("System_Notice_content", "内容");
			noticeList.add(map);
		}
		loadedCount += 10;
		noticeAdapter.notifyDataSetChanged();
	}

	private LinearLayout defaultLayout;
	private Button returnButton;
	private Button unReadButton;
	private ListView noticeListView;
	ArrayList noticeList = null;
	SimpleAdapter noticeAdapter = null;
	private int loadedCount = 0;
	/**
	 * One past the last visible position, set by onScroll.
	 */
	private int lastVisibleIndex;
	private int pendingCount = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// For example, firstVisibleItem 5 with 5 rows visible gives 10. That equals a list size of
		// 10 exactly when the last row is on screen.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Loads only once scrolling has come to rest at the bottom, and only while fewer than 50
		// entries have ever been loaded.
		if (loadedCount < 50)
		{
			if (lastVisibleIndex == noticeList.size()
					&& scrollState == OnScrollListener.SCROLL_STATE_IDLE)
			{
				loadNotices();
			}
		}
	}
}
