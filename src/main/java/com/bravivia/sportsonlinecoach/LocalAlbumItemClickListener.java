package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonlinecoach.util.AlbumManager;

/**
 * 本地图片相册页面中ListView点击某个item时的监听事件
 */
class LocalAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final LocalAlbumActivity activity;

    LocalAlbumItemClickListener(LocalAlbumActivity photoactivity) {
        activity = photoactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent(activity, LocalAlbumDetailActivity.class);
        intent.putExtra("Picture_Count", activity.currentIndex);
        // Position i indexes photoFolders directly, so the list rows must be in the same order as
        // photoFolders.
        intent.putExtra("local_folder_name", (String)activity.photoFolders.get(i));
        // 0x2000000 is Intent.FLAG_ACTIVITY_FORWARD_RESULT, so a result set by the detail screen
        // goes to whoever started this activity.
        intent.setFlags(0x2000000);
        AlbumManager.getInstance().setReady(true);
        activity.startActivity(intent);
    }
}
