/*
 * Scans the device's external image store for JPEG and PNG files and rebuilds the activity's album
 * list. The list holds one aggregate entry first, then one entry per distinct parent directory
 * with its cover image and file count. When done it sends message 1 to the activity's handler,
 * which reads the list filled here.
 */
package com.bravivia.sportsonlinecoach;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bravivia.sportsonlinecoach.album.AlbumItem;

import java.io.File;
import java.util.HashSet;

class AlbumLoader implements Runnable {

    final AlbumActivity activity;

    AlbumLoader(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int totalCount = 0;
        // The list is rebuilt from scratch, so the aggregate entry always lands at index 0.
        activity.albumDirs.clear();
        AlbumItem allDir = new AlbumItem();
        allDir.setPath(null);
        allDir.setName(activity.getString(R.string.all_picture));
        activity.albumDirs.add(allDir);
        String firstPicPath = null;
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();
        String selStatement = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpeg", "image/png"};
        // Rows come back ordered by modification time ascending, so the first row seen for each
        // new directory becomes that directory's cover.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                selStatement, selectionArgs,
                MediaStore.Images.Media.DATE_MODIFIED);
        HashSet<String> dirPaths = new HashSet<String>();
        if (mCursor != null && mCursor.moveToFirst()) {
            firstPicPath = null;
            totalCount = 0;
            // A continue inside this do-while still runs moveToNext, so skipped rows do not stall
            // the loop.
            do {
                String picPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                File picFile = new File(picPath);
                String dirPath = null;
                File dirFile = picFile.getParentFile();
                if (dirFile == null) {
                    continue;
                }
                dirPath = dirFile.getAbsolutePath();
                // Only the first image seen in a directory creates an album; later images there
                // are skipped, because the count comes from listing the directory rather than from
                // the cursor.
                if (dirPaths.contains(dirPath)) {
                    continue;
                } else {
                    if (firstPicPath == null) {
                        firstPicPath = picPath;
                    }
                    dirPaths.add(dirPath);
                    AlbumItem album = new AlbumItem();
                    album.setPath(dirPath);
                    album.setCoverPath(picPath);
                    String[] picList = dirFile.list(new AlbumFolderFilter(this));
                    // If the directory cannot be listed, it stays in dirPaths but gets no album
                    // and adds nothing to the total; firstPicPath may still point into it.
                    if (picList == null) {
                        continue;
                    }
                    int picNum = picList.length;
                    totalCount += picNum;
                    album.setCount(picNum);
                    activity.albumDirs.add(album);
                }

            } while (mCursor.moveToNext());
            mCursor.close();
        } else if (mCursor != null) {
            mCursor.close();
        }

        // With no cursor or no rows, the aggregate entry keeps count 0 and a null cover, and the
        // handler is still notified.
        allDir.setCount(totalCount);
        allDir.setCoverPath(firstPicPath);
        activity.handler.sendEmptyMessage(1);
    }
}
