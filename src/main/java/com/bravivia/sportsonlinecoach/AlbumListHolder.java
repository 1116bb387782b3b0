/*
 * Holds the cover image and label views of one folder row, kept in the row's tag for reuse.
 */
package com.bravivia.sportsonlinecoach;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumListHolder {
    ImageView imageView;
    TextView textView;

    final AlbumListAdapter adapter;

    AlbumListHolder(AlbumListAdapter adapter) {
        this.adapter = adapter;
    }
}
