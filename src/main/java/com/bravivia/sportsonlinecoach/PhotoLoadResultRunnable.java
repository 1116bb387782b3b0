/*
 * Runs on the UI thread once PhotoLoadRunnable has fetched the folder's photos. It stores the list
 * on the activity, installs a new grid adapter, sets the title and refreshes both finish labels. A
 * null list leaves everything untouched.
 */
package com.bravivia.sportsonlinecoach;

import java.util.List;

class PhotoLoadResultRunnable implements Runnable {
    final PhotoLoadRunnable loader;

    private final List photos;

    PhotoLoadResultRunnable(PhotoLoadRunnable loader, List photos) {
        this.loader = loader;
        this.photos = photos;
    }

    @Override
    public void run() {
        if (photos != null) {
            // The list is stored before the adapter is installed, so code reading activity.photos,
            // such as the pager listener, sees the same list the grid shows.
            loader.activity.photos = photos;
            PhotoGridAdapter adapter = new PhotoGridAdapter(loader.activity, loader.activity, photos);
            loader.activity.titleText.setText(loader.activity.folderName);
            loader.activity.gridView.setAdapter(adapter);

            // The counter counts photos selected here plus pictureCount and shows maxPictureCount as the
            // limit, e.g. 2 + 1 of 9 reads "完成(3/9)".
            if (loader.activity.selectedPhotos.size() + loader.activity.pictureCount > 0) {
                loader.activity.albumFinishText.setText("完成(" + (loader.activity.selectedPhotos.size() + loader.activity.pictureCount) + "/" + loader.activity.maxPictureCount + ")");
                loader.activity.albumFinishText.setEnabled(true);

                loader.activity.headerFinishText.setText("完成(" + (loader.activity.selectedPhotos.size() + loader.activity.pictureCount) + "/" + loader.activity.maxPictureCount + ")");
                loader.activity.headerFinishText.setEnabled(true);
            } else {
                // In the zero case only the text is reset, and the labels keep whatever enabled
                // state they already had.
                loader.activity.albumFinishText.setText("完成");
                loader.activity.headerFinishText.setText("完成");
            }
        }
    }
}
