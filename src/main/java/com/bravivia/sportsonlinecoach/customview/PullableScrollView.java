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

    public void setPullable(boolean pullable) {
        this.pullable = pullable;
    }

    boolean canPullDown() {
        return pullable && getScrollY() == 0;
    }
}
