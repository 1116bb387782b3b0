/*
 * Click handler bound to MineFragment's coach photo row; it opens MineAlbumActivity with the
 * fragment's attached activity as context.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.MineAlbumActivity;

class MineAlbumClickListener implements View.OnClickListener
{
	final MineFragment mineFragment;

	MineAlbumClickListener(MineFragment mineFragment)
	{
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(mineFragment.activity, MineAlbumActivity.class);
		// Started without a result, so nothing returns to MineFragment.
		mineFragment.startActivity(intent);
	}
}
