/*
 * Click handler for MineFragment's money row that opens WalletActivity; the fragment's activity
 * field, set in onAttach, supplies the context.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.WalletActivity;

class WalletClickListener implements View.OnClickListener
{
	final MineFragment mineFragment;

	WalletClickListener(MineFragment mineFragment)
	{
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(mineFragment.activity, WalletActivity.class);
		mineFragment.startActivity(intent);
	}
}
