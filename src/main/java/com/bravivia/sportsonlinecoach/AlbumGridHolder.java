package com.bravivia.sportsonlinecoach;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the two child views of one album cell so getView avoids findViewById on reuse.
 */
class AlbumGridHolder {
    ImageView imageView;
    TextView textView;

    final AlbumGridAdapter adapter;

    AlbumGridHolder(AlbumGridAdapter adapter) {
        this.adapter = adapter;
    }
}
