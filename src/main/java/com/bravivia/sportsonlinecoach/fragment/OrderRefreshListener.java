package com.bravivia.sportsonlinecoach.fragment;

import com.bravivia.sportsonlinecoach.customview.PullToRefreshLayout;
import com.bravivia.sportsonlinecoach.customview.PullToRefreshListener;

/**
 * Handles pull-to-refresh for OrderFragment. Load more does nothing.
 */
class OrderRefreshListener implements PullToRefreshListener
{
	final OrderFragment orderFragment;
	
	OrderRefreshListener(OrderFragment orderFragment)
	{
		this.orderFragment = orderFragment;
	}
	
	/**
	 * Each pull builds a new OrderRefreshHandler and posts message 0 to it after 5000 ms. Repeated
	 * pulls queue separate messages.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
	{
		// 延迟5秒后结束刷新
		new OrderRefreshHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 5000L);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
	{
	}
}
