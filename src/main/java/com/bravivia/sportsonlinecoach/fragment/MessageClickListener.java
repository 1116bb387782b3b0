/*
 * Click handler for MineFragment's message icon that opens SystemNoticeActivity for a result, so
 * the reply reaches MineFragment.onActivityResult.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.SystemNoticeActivity;

class MessageClickListener implements View.OnClickListener
{
	final MineFragment mineFragment;

	MessageClickListener(MineFragment mineFragment)
	{
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(mineFragment.activity, SystemNoticeActivity.class);
		// MineFragment.onActivityResult switches on resultCode, not on this request code 0.
		mineFragment.startActivityForResult(intent, 0);
	}
}
