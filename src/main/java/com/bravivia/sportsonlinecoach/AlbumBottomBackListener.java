package com.bravivia.sportsonlinecoach;

import android.view.View;

class AlbumBottomBackListener implements View.OnClickListener {
    final LocalAlbumDetailActivity activity;

    AlbumBottomBackListener(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Leaves without marking the album as finished.
        activity.finish();
    }
}
