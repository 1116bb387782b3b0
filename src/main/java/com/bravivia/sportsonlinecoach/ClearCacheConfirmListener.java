package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

import com.bravivia.sportsonlinecoach.util.FileUtils;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final SetActivity activity;

    ClearCacheConfirmListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ImageLoader.getInstance().clearMemoryCache();
        FileUtils.deletePath(ImageLoader.rootDir);
        // This has to come after the deletion so the displayed size reflects the emptied
        // directory.
        activity.showCacheSize();
        dialog.dismiss();
    }
}
