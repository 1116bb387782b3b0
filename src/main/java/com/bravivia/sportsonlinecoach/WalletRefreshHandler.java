/*
 * Ends a pull-to-refresh by calling refreshFinish(0) on the given layout whenever a message
 * arrives; the message's content is not read.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonlinecoach.customview.PullToRefreshLayout;

class WalletRefreshHandler extends Handler{
	final WalletRefreshListener refreshListener;
	private final PullToRefreshLayout layout;
	WalletRefreshHandler(WalletRefreshListener refreshListener, PullToRefreshLayout layout){
		this.refreshListener = refreshListener;
		this.layout = layout;
	}
    @Override
	public void handleMessage(Message msg) {
		layout.refreshFinish(0);// 刷新完成
	}
}
