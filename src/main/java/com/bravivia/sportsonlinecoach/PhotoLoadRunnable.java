/*
 * Scans images through albumManager.initImages, then fetches the photos of folderName. It posts
 * them with runOnUiThread to PhotoLoadResultRunnable, which is the step that touches the views.
 */
package com.bravivia.sportsonlinecoach;

import java.util.List;

class PhotoLoadRunnable implements Runnable {

    final LocalAlbumDetailActivity activity;

    PhotoLoadRunnable(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.albumManager.initImages();

        List photos = activity.albumManager.getFolderPhotos(activity.folderName);

        activity.runOnUiThread(new PhotoLoadResultRunnable(this, photos));
    }
}
