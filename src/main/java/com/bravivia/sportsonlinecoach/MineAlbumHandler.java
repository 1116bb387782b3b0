/*
 * Receives AlbumUploadThread's messages on the thread that created this handler and applies them
 * to MineAlbumActivity. what 1 shows msg.obj as a toast, and what 2 redraws the album after a
 * successful upload.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class MineAlbumHandler extends Handler {
	final MineAlbumActivity activity;
	
	MineAlbumHandler(final MineAlbumActivity activity)
	{
		// The no-argument Handler constructor binds to the creating thread's Looper, so creating
		// it on the UI thread is what lets it touch views.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1)
        {
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
		else if(msg.what == 2)
		{
			// 上传完成
			if(activity.photoItems.size() <= 0)
			{
				activity.noPhotoLayout.setVisibility(View.VISIBLE);
				activity.albumListView.setVisibility(View.GONE);
			}
			else
			{
				activity.noPhotoLayout.setVisibility(View.GONE);
				activity.albumListView.setVisibility(View.VISIBLE);
				activity.pendingSave = false;
			}
			// 删除临时记录的图片
			activity.deleteTempFiles();
			activity.refreshAdapter();
		}
	}

}
