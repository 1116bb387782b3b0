/*
 * Back button handler for the local album screen; a click finishes the activity passed in at
 * construction.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

/**
 * 本地图片相册页面中返回按钮的监听事件
 */
class LocalAlbumBackListener implements View.OnClickListener {
    final LocalAlbumActivity activity;

    LocalAlbumBackListener(LocalAlbumActivity localAlbumActivity) {
        activity = localAlbumActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
