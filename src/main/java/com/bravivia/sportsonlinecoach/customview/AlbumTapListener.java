package com.bravivia.sportsonlinecoach.customview;

/**
 * Told when the user taps an AlbumViewPager once, without swiping.
 */
public interface AlbumTapListener {
    /**
     * Called once the double-tap timeout passes with no second tap.
     */
    void onSingleTap();
}
