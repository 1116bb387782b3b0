/*
 * Photo pager that reports a confirmed single tap to its listener while still paging normally.
 * Each touch event goes to a GestureDetector before the ViewPager handles it, so swipes work as
 * usual and the detector calls onSingleTapConfirmed only once the tap can no longer become a
 * double tap.
 */
package com.bravivia.sportsonlinecoach.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Full-screen pager of photos that tells its AlbumTapListener about a single tap.
 */
public class AlbumViewPager extends ViewPager {
    private AlbumTapListener tapListener;
    private GestureDetector gestureDetector;

    public AlbumViewPager(Context context) {
        super(context);
        init(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onSingleTap();
                }
                return true;
            }
        });
    }

    public void setOnSingleTapListener(AlbumTapListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only watches here; its result is ignored, so the pager's own handling and
        // return value decide whether the event is consumed.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
