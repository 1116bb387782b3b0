/*
 * Posted by DownloadTask onto a waiting view's UI thread after its download finishes. It replays
 * that view's displayImage call with the same url, save path, size, cache tag and view, so the
 * usual file and memory lookup now shows the image.
 */
package com.bravivia.sportsonlinecoach.util;

import android.widget.ImageView;

/**
 * 远程加载图片的子线程，并完成ImageView的赋值
 */
class LoadImageTask implements Runnable {
    final ImageLoader imageLoader;
    String url;
    String savePath;
    int width;
    int height;
    String cacheTag;
    ImageView view;

    public LoadImageTask(ImageLoader imageLoader, String url, String savePath, int width, int height, String cacheTag, ImageView view) {
        this.imageLoader = imageLoader;

        this.url = url;
        this.savePath = savePath;
        this.width = width;
        this.height = height;
        this.cacheTag = cacheTag;
        this.view = view;
    }

    @Override
    public void run() {
        imageLoader.displayImage(url, savePath, width, height, cacheTag, view);
    }
}
