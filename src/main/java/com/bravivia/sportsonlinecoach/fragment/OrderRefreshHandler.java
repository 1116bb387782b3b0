/*
 * Ends the pull-to-refresh: any message delivered to this handler, whatever its content, calls
 * refreshFinish(0) on the layout given at construction.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonlinecoach.customview.PullToRefreshLayout;

/**
 * 刷新响应
 */
class OrderRefreshHandler extends Handler {
	private final PullToRefreshLayout refreshLayout;
	final OrderRefreshListener owner;

	OrderRefreshHandler(OrderRefreshListener owner, PullToRefreshLayout layout) {
		this.owner = owner;
		refreshLayout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		refreshLayout.refreshFinish(0);
	}
}
