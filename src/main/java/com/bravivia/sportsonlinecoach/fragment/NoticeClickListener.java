/*
 * Click handler for MineFragment's notice row, opening SystemNoticeActivity for a result as
 * MessageClickListener does.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.SystemNoticeActivity;

class NoticeClickListener implements View.OnClickListener
{
	final MineFragment mineFragment;

	NoticeClickListener(MineFragment mineFragment)
	{
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(mineFragment.activity, SystemNoticeActivity.class);
		// Results go to MineFragment.onActivityResult, which acts only on result code 2.
		mineFragment.startActivityForResult(intent, 0);
	}
}
