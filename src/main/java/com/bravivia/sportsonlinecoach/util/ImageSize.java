/*
 * Width and height pair read from an image's bounds; it defines no equals, so comparisons with
 * ImageLoader's sentinel are by identity.
 */
package com.bravivia.sportsonlinecoach.util;

/**
 * 图片尺寸
 */
class ImageSize {
    final ImageLoader imageLoader;
    private int width;
    private int height;

    ImageSize(ImageLoader imageLoader, int width, int height) {
        this.imageLoader = imageLoader;

        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
