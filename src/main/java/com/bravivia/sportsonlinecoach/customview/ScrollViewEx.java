/*
 * ScrollView subclass that adds no behaviour; its three constructors pass straight through, so it
 * lays out, scrolls and overscrolls exactly like a ScrollView.
 */
package com.bravivia.sportsonlinecoach.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the "mine" pages.
 */
public class ScrollViewEx extends ScrollView {
    public ScrollViewEx(Context context) {
        super(context);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
