/*
 * Click handler for OrderFragment's sign row that opens SignActivity, using the host activity
 * stored by OrderFragment.onAttach as context.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.SignActivity;

class SignClickListener implements View.OnClickListener
{
	final OrderFragment orderFragment;

	SignClickListener(OrderFragment orderFragment)
	{
		this.orderFragment = orderFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(orderFragment.activity, SignActivity.class);
		// A plain start, so no result is delivered back.
		orderFragment.startActivity(intent);
	}
}
