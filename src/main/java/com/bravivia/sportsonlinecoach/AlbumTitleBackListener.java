/*
 * Handles a back button by finishing the detail activity outright, whereas AlbumHeaderBackListener
 * only hides the pager.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class AlbumTitleBackListener implements View.OnClickListener {
    final LocalAlbumDetailActivity activity;

    AlbumTitleBackListener(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
