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

    LocalAlbumItemClickListener(LocalAlbumActivity localAlbumActivity) {
        activity = localAlbumActivity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(activity, LocalAlbumDetailActivity.class);
        intent.putExtra("Picture_Count", activity.pictureCount);
        // The position indexes photoFolders directly, so the list rows must be in the same order as
        // photoFolders.
        intent.putExtra("local_folder_name", (String)activity.photoFolders.get(position));
        // A result set by the detail screen goes to whoever started this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        AlbumManager.getInstance().setReady(true);
        activity.startActivity(intent);
    }
}
