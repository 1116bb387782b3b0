/*
 * Opens the pager at the tapped cell's position. The position is fixed when getView creates this
 * listener for that cell.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    private final int position;

    PhotoClickListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showPagerAt(position);
    }
}
