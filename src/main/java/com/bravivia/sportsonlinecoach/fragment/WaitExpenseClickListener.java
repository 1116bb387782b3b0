/*
 * Click handler for OrderFragment's expense row that opens WaitExpenseActivity;
 * TodayOrderClickListener starts the same activity from the today row.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.WaitExpenseActivity;

class WaitExpenseClickListener implements View.OnClickListener
{
	final OrderFragment orderFragment;

	WaitExpenseClickListener(OrderFragment orderFragment)
	{
		this.orderFragment = orderFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		// The context is the fragment's activity field, which is null before onAttach.
		intent.setClass(orderFragment.activity, WaitExpenseActivity.class);
		orderFragment.startActivity(intent);
	}
}
