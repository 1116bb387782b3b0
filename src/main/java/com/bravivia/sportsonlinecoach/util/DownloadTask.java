/*
 * Runs one url's download on ImageLoader's thread pool and hands the result to every view waiting
 * on that url. When the image decodes and a save path is given, it is saved under the file name
 * taken from the url and then recycled. Each waiter then gets a LoadImageTask posted to its UI
 * thread, which runs displayImage again and now finds the saved file. A failed download posts an
 * ErrorImageTask per waiter instead. In both cases the url's entry, when present, is removed from
 * pendingRequests, so a later request starts a new download.
 */
package com.bravivia.sportsonlinecoach.util;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 下载线程
 */
class DownloadTask implements Runnable {
    final ImageLoader imageLoader;
    DownloadRequest request;

    public DownloadTask(ImageLoader imageLoader, DownloadRequest request){
        this.imageLoader = imageLoader;

        this.request = request;
    }

    @Override
    public void run(){
        Bitmap bitmap = imageLoader.downloadBitmap(request.url);
        if(bitmap != null){
            if(request.savePath != null && !request.savePath.isEmpty()) {
                //保存图片
                String imageFileName = request.url.substring(request.url.lastIndexOf("/") + 1);
                try {
                    // A failed save is only logged, and the waiters are still told to reload.
                    imageLoader.saveBitmap(bitmap, request.savePath, imageFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The downloaded bitmap is never shown directly; each waiter decodes the saved file at
            // its own size and tag.
            bitmap.recycle();

            HashSet waitingRequests = (HashSet) imageLoader.pendingRequests.get(request.url);
            if(waitingRequests != null){
                for (Iterator iterator = waitingRequests.iterator(); iterator.hasNext();) {
                    ImageRequest waiting = (ImageRequest)iterator.next();
                    // Views may only be updated on the UI thread, so each task is posted through
                    // the view's context cast to Activity; every waiting view must therefore
                    // belong to an Activity.
                    LoadImageTask task = new LoadImageTask(imageLoader, request.url, request.savePath, waiting.width, waiting.height, waiting.cacheTag, waiting.view);
                    ((Activity)waiting.view.getContext()).runOnUiThread(task);
                }

                //移除pendingRequests
                imageLoader.pendingRequests.remove(request.url);
            }
        }
        else {
            HashSet waitingRequests = (HashSet) imageLoader.pendingRequests.get(request.url);
            if(waitingRequests != null){
                for (Iterator iterator = waitingRequests.iterator(); iterator.hasNext();) {
                    ImageRequest waiting = (ImageRequest)iterator.next();
                    ErrorImageTask task = new ErrorImageTask(imageLoader, waiting.view);
                    ((Activity)waiting.view.getContext()).runOnUiThread(task);
                }

                //移除pendingRequests
                imageLoader.pendingRequests.remove(request.url);
            }
        }
    }
}
