/*
 * Click handler for MineFragment's coach info row that opens UserDataActivity, taking its context
 * from the activity the fragment stored in onAttach.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.UserDataActivity;

class UserDataClickListener implements View.OnClickListener
{
	final MineFragment mineFragment;

	UserDataClickListener(MineFragment mineFragment)
	{
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(mineFragment.activity, UserDataActivity.class);
		mineFragment.startActivity(intent);
	}
}
