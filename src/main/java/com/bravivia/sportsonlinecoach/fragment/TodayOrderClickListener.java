/*
 * Click handler for OrderFragment's today row; it opens WaitExpenseActivity, the same activity
 * WaitExpenseClickListener opens, with the fragment's host activity as context.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.WaitExpenseActivity;

class TodayOrderClickListener implements View.OnClickListener
{
	final OrderFragment orderFragment;

	TodayOrderClickListener(OrderFragment orderFragment)
	{
		this.orderFragment = orderFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(orderFragment.activity, WaitExpenseActivity.class);
		orderFragment.startActivity(intent);
	}
}
