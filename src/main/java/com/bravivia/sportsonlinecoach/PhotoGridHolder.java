/*
 * Holds a grid cell's thumbnail and checkbox, stored in the cell's tag so recycled views skip
 * findViewById.
 */
package com.bravivia.sportsonlinecoach;

import android.widget.CheckBox;
import android.widget.ImageView;

class PhotoGridHolder {
    ImageView imageView;
    CheckBox checkBox;
    final PhotoGridAdapter adapter;

    PhotoGridHolder(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
