/*
 * Posted to the UI thread when a download fails; it replaces the waiting view's stub with the
 * error drawable and skips a null view.
 */
package com.bravivia.sportsonlinecoach.util;

import android.widget.ImageView;

import com.bravivia.sportsonlinecoach.R;

/**
 * 远程加载图片失败，返回默认图片
 */
class ErrorImageTask implements Runnable {
    final ImageLoader imageLoader;
    ImageView view;

    public ErrorImageTask(ImageLoader imageLoader, ImageView view) {
        this.imageLoader = imageLoader;

        this.view = view;
    }

    @Override
    public void run() {
        if(view != null){
            view.setImageResource(R.drawable.icon_error);
        }
    }
}
