/*
 * Does the same as AlbumFinishListener for the pager header's finish button: it closes
 * LocalAlbumActivity instances, flags AlbumManager as finished and finishes the activity.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

import com.bravivia.sportsonlinecoach.util.AlbumManager;

class AlbumHeaderFinishListener implements View.OnClickListener {
    final LocalAlbumDetailActivity activity;

    AlbumHeaderFinishListener(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityStack.getInstance().finishAllOf(LocalAlbumActivity.class);

        AlbumManager.getInstance().setFinished(true);
        activity.finish();
    }
}
