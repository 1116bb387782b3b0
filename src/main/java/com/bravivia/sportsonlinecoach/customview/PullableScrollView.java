package com.bravivia.sportsonlinecoach.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view inside a PullToRefreshLayout. It can be pulled down only while it is pullable and
 * scrolled to its top.
 */
public class PullableScrollView extends ScrollView {
    private boolean pullable = true;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Turns the layout's pull on or off without affecting scrolling.
     */
    public void setPullable(boolean pullable) {
        this.pullable = pullable;
    }

    /** Turns the scroll view's own overscroll pull on or off; canPullDown does not depend on it. */
    public void setPullEnabled(boolean pullEnabled) {
        setOverScrollMode(pullEnabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    boolean canPullDown() {
        // Scroll position 0 means the top is shown. With pullable false the layout never starts a
        // pull.
        return pullable && getScrollY() == 0;
    }
}
