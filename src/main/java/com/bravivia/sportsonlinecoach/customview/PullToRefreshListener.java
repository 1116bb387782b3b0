package com.bravivia.sportsonlinecoach.customview;

/**
 * Told when the user pulls a PullToRefreshLayout far enough to refresh; the listener ends the
 * refresh with refreshFinish. The layout starts no load more, so onLoadMore is not called.
 */
public interface PullToRefreshListener {
    /**
     * Called from touch handling on the UI thread as the finger lifts.
     */
    void onRefresh(PullToRefreshLayout pullToRefreshLayout);

    void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
