/*
 * Handles the pager header's back button by calling hidePager on the detail activity, so the
 * activity itself stays open.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class AlbumHeaderBackListener implements View.OnClickListener {
    final LocalAlbumDetailActivity activity;

    AlbumHeaderBackListener(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hidePager();
    }
}
