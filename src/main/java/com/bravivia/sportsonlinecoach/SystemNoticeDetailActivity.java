/*
 * Shows one notice passed in by intent extras and reports the user's choice back by result code.
 * onCreate copies the type into both the title and type views and fills in the time and content.
 * The return button finishes with code 3 and the delete button with code 2. Both hand back the
 * same "Key_NoticeIndex" they received, which SystemNoticeActivity compares with its stored
 * position.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class SystemNoticeDetailActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_notice_detail);
		this.getActionBar().hide();
		returnButton = this
				.findViewById(R.id.activity_system_notice_detail_btnReturn);
		titleView = this
				.findViewById(R.id.activity_system_notice_detail_txtTitle);
		deleteButton = this
				.findViewById(R.id.activity_system_notice_detail_btnDel);
		typeView = this
				.findViewById(R.id.activity_system_notice_detail_txtType);
		dateView = this
				.findViewById(R.id.activity_system_notice_detail_txtDate);
		contentView = this
				.findViewById(R.id.activity_system_notice_detail_txtContext);
		// Falls back to 0 when the extra is absent, which replaces the field's initial -1.
		noticeIndex = this.getIntent().getIntExtra("Key_NoticeIndex", 0);
		bindReturnListener();
		bindDeleteListener();
		String noticeType = this.getIntent().getStringExtra(
				"System_Notice_type");
		titleView.setText(noticeType);
		typeView.setText(noticeType);
		String noticeTime = this.getIntent().getStringExtra(
				"System_Notice_time");
		dateView.setText(noticeTime);
		String noticeContent = this.getIntent().getStringExtra(
				"System_Notice_content");
		contentView.setText(noticeContent);
	}

	int noticeIndex = -1;

	private void bindReturnListener()
	{
		returnButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent resultIntent = new Intent();
				resultIntent.putExtra("Key_NoticeIndex", noticeIndex);
				// Code 3 makes SystemNoticeActivity mark the entry at this index as read.
				setResult(3, resultIntent);
				finish();
			}
		});
	}

	private void bindDeleteListener()
	{
		deleteButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent resultIntent = new Intent();
				resultIntent.putExtra("Key_NoticeIndex", noticeIndex);
				// Code 2 makes SystemNoticeActivity remove the entry at this index.
				setResult(2, resultIntent);
				finish();
			}
		});
	}

	private Button returnButton;
	private Button deleteButton;
	private TextView titleView;
	private TextView typeView;
	private TextView dateView;
	private TextView contentView;
}
