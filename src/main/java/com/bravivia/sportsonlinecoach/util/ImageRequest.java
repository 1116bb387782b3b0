package com.bravivia.sportsonlinecoach.util;

import android.widget.ImageView;

/**
 * 图片请求
 */
class ImageRequest {
    /**
     * One waiting view and the size and variant it asked for; several can queue under one url.
     */
    final ImageLoader imageLoader;
    public int width;
    public int height;
    public String variant;
    public ImageView view;

    public ImageRequest(ImageLoader imageLoader, int width, int height, String variant, ImageView view){
        this.imageLoader = imageLoader;

        this.width = width;
        this.height = height;
        this.variant = variant;
        this.view = view;
    }
}
