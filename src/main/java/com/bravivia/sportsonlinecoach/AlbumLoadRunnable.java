/*
 * Loads album data through the shared AlbumManager on whatever thread runs it, then posts
 * AlbumLoadDoneRunnable to the activity's UI thread to update the views.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.sportsonlinecoach.util.AlbumManager;

/**
 * 本地图片相册页面加载相册信息的Runnable
 */
class AlbumLoadRunnable implements Runnable {
    final LocalAlbumActivity activity;

    AlbumLoadRunnable(LocalAlbumActivity localAlbumActivity) {
        activity = localAlbumActivity;
    }

    public void run() {
        AlbumManager.getInstance().loadAlbums();
        activity.runOnUiThread(new AlbumLoadDoneRunnable(this));
    }
}
