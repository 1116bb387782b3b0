package com.bravivia.sportsonlinecoach.util;

import android.widget.ImageView;

/**
 * 图片请求
 */
class ImageRequest {
    /**
     * One waiting view and the size and cache tag it asked for; several can queue under one url.
     */
    final ImageLoader imageLoader;
    public int width;
    public int height;
    public String cacheTag;
    public ImageView view;

    public ImageRequest(ImageLoader imageLoader, int width, int height, String cacheTag, ImageView view){
        this.imageLoader = imageLoader;

        this.width = width;
        this.height = height;
        this.cacheTag = cacheTag;
        this.view = view;
    }
}
