/*
 * Answers a pull-to-refresh on the wallet screen by posting a message that ends the refresh 5000
 * ms later.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.sportsonlinecoach.customview.PullToRefreshLayout;
import com.bravivia.sportsonlinecoach.customview.PullToRefreshListener;

class WalletRefreshListener implements PullToRefreshListener {
	final WalletActivity activity;

	WalletRefreshListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The Handler is created on the thread that calls onRefresh and uses that thread's Looper,
		// so refreshFinish runs on the same thread.
		new WalletRefreshHandler(this, pullToRefreshLayout).sendEmptyMessageDelayed(0, 5000);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}
}
