/*
 * Click handler that opens AllOrderActivity, using the attached host activity of the OrderFragment
 * it holds.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.AllOrderActivity;

/**
 * 跳转到{@link AllOrderActivity}。
 */
class AllOrderClickListener implements View.OnClickListener
{
	final OrderFragment orderFragment;
	
	AllOrderClickListener(OrderFragment orderFragment)
	{
		this.orderFragment = orderFragment;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		// The context is orderFragment.activity, which stays null until OrderFragment.onAttach
		// runs.
		intent.setClass(orderFragment.activity, AllOrderActivity.class);
		orderFragment.startActivity(intent);
	}
}
