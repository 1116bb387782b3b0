/*
 * Runs on the UI thread after AlbumLoadRunnable has loaded the albums, then binds the adapter and
 * swaps the progress indicator for the photo list.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

/**
 * 本地图片相册页面加载相册信息完成的Runnable
 */
class AlbumLoadDoneRunnable implements Runnable {
    final AlbumLoadRunnable task;

    AlbumLoadDoneRunnable(AlbumLoadRunnable loadTask) {
        task = loadTask;
    }

    public void run() {
        // If the activity was destroyed while loading, its views are left untouched.
        if (!task.activity.destroyed) {
            task.activity.bindAdapter();
            task.activity.progressBar.clearAnimation();
            ((View) task.activity.progressBar.getParent()).setVisibility(View.GONE);
            task.activity.photoListView.setVisibility(View.VISIBLE);
        }
    }
}
