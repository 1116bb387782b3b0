/*
 * Dispatches the album screen's buttons by view id. Return closes the activity, and add opens the
 * photo source dialog unless the album is full. Apply starts an AlbumUploadThread when there is
 * something to submit.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Toast;

import java.util.Map;

class MineAlbumClickListener implements View.OnClickListener {
	final MineAlbumActivity activity;
	
	MineAlbumClickListener(final MineAlbumActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_mine_album_return:
			activity.finish();
			break;
		case R.id.btn_mine_album_add:
			// With maxPhotoCount 9 and 9 photos, add only shows the limit toast.
			if(activity.photoItems.size() >= activity.maxPhotoCount)
			{
				Toast.makeText(activity, String.format("最多上传%d张图片", activity.maxPhotoCount),
						Toast.LENGTH_SHORT).show();
				return;
			}
			activity.showPhotoSourceDialog();
			break;
		case R.id.btn_mine_album_apply:
			// pendingUpload stops a second thread from starting; it is set here and cleared by the
			// thread when it finishes.
			if(!activity.pendingUpload)
			{
				boolean needUpload = false;
				for(Map<String, String> item : activity.photoItems)
				{
					if(item.get("type") == "local")
					{
						needUpload = true;
						break;
					}
				}
				
				if(needUpload == false && !activity.pendingSave)
				{
					Toast.makeText(activity, 
							"没有修改，无须提交", Toast.LENGTH_SHORT).show();
				}
				else // 这里也有可能是服务器的相册有一部分被删除了
				{
					new AlbumUploadThread(activity).start();
					activity.pendingUpload = true;
				}
			}
			break;
		}
	}

}
