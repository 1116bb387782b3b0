/*
 * Receives the scan-finished message from AlbumLoader. On the thread that owns this handler, it
 * hides the loading dialog, shows the first album and builds the folder popup.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonlinecoach.album.AlbumItem;

class AlbumHandler extends Handler {

    final AlbumActivity activity;

    AlbumHandler(AlbumActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadingDialog.dismiss();
                // Entry 0 is the aggregate album that AlbumLoader inserts first.
                AlbumItem allPictures = activity.albumDirs.get(0);
                activity.loadAlbum(allPictures);
                activity.initDirPopup();
                break;
        }
    }
}
