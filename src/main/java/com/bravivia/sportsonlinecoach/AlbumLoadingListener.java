/*
 * Tints each successfully loaded picture by multiplying its drawable with a light gray of 238 out
 * of 255 per channel, which slightly darkens it.
 */
package com.bravivia.sportsonlinecoach;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AlbumLoadingListener extends SimpleImageLoadingListener {
    final LocalAlbumDetailActivity activity;

    AlbumLoadingListener(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only non-empty URIs are tinted. A failed cast or a missing drawable is caught and
        // printed, and the image stays untinted.
        if (!TextUtils.isEmpty(imageUri)) {
            try {
                ImageView iv = (ImageView) view;
                iv.getDrawable().setColorFilter(Color.argb(255, 238, 238, 238), PorterDuff.Mode.MULTIPLY);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
