/*
 * Click handler for MineFragment's setting image; it builds an explicit intent from the fragment's
 * attached activity and starts it without expecting a result.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.SetActivity;

/**
 * 跳转到{@link SetActivity}。
 */
class SetClickListener implements View.OnClickListener
{
	final MineFragment mineFragment;

	SetClickListener(MineFragment mineFragment)
	{
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(mineFragment.activity, SetActivity.class);
		mineFragment.startActivity(intent);
	}
}
