/*
 * Carries the url to download and the directory to save it in, from ImageLoader to a DownloadTask.
 */
package com.bravivia.sportsonlinecoach.util;

/**
 * 下载请求
 */
class DownloadRequest {
    final ImageLoader imageLoader;
    public String url;
    public String savePath;

    public DownloadRequest(ImageLoader imageLoader, String url, String savePath){
        this.imageLoader = imageLoader;

        this.url = url;
        this.savePath = savePath;
    }
}
