package com.bravivia.sportsonlinecoach.album;

import android.widget.ImageView;

import com.bravivia.sportsonlinecoach.util.ImageLoader;

/**
 * Thumbnails of the picture picker, kept in ImageLoader's memory cache under their own tag so
 * that they can be dropped together when the picker closes.
 */
public class AlbumCache {
    /**
     * All picker thumbnails share this tag, so clear drops every one of them in a single call.
     */
    static final String CACHE_TAG = "9";

    /**
     * Shows a local picture decoded to at most size x size; a picture that can't be read leaves
     * the view empty.
     */
    static void display(String path, int size, ImageView view) {
        // A false result empties the view, so a recycled row or cell never keeps its old picture.
        if (!ImageLoader.getInstance().tryDisplayCached(path, size, size, CACHE_TAG, view)) {
            view.setImageDrawable(null);
        }
    }

    public static void clear() {
        ImageLoader.getInstance().removeFromCache(CACHE_TAG);
    }
}
