/*
 * Click handler for OrderFragment's payment row that starts WaitPayActivity with the fragment's
 * host activity as context, expecting no result.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.WaitPayActivity;

class WaitPayClickListener implements View.OnClickListener
{
	final OrderFragment orderFragment;

	WaitPayClickListener(OrderFragment orderFragment)
	{
		this.orderFragment = orderFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(orderFragment.activity, WaitPayActivity.class);
		orderFragment.startActivity(intent);
	}
}
