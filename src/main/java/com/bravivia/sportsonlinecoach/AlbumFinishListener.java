/*
 * Handles the finish button. It closes every LocalAlbumActivity on the ActivityStack, marks
 * AlbumManager as finished, and then closes this detail activity.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

import com.bravivia.sportsonlinecoach.util.AlbumManager;

class AlbumFinishListener implements View.OnClickListener {
    final LocalAlbumDetailActivity activity;

    AlbumFinishListener(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityStack.getInstance().finishAllOf(LocalAlbumActivity.class);

        AlbumManager.getInstance().setFinished(true);
        activity.finish();
    }
}
