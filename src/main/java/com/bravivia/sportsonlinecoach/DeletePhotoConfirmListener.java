/*
 * Removes one photo after the user confirms. A local photo is deleted from storage at once. For an
 * internet photo, the path of its local copy is queued in tempPaths, and MineAlbumHandler removes
 * it after a successful upload. Setting pendingSave lets the apply button submit even when no
 * local photo remains.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.view.View;

import com.bravivia.sportsonlinecoach.util.FileUtils;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.util.Map;

class DeletePhotoConfirmListener implements DialogInterface.OnClickListener {
	final DeletePhotoClickListener parent;
	private final int position;
	
	DeletePhotoConfirmListener(final DeletePhotoClickListener parent,
			int position)
	{
        this.parent = parent;
        this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Map<String, String> map = parent.adapter.activity.photoItems.get(position);
		// 删除本地与服务器上的照片
		if(map.get("type") == "internet")
		{
			String imgPath = map.get("path");
			// 只需要将路径记录下来，等下一次更新的时候将文件删除即可
			int index = imgPath.lastIndexOf("/");
            // lastIndexOf gives -1 when the path has no slash, and then nothing is queued; for
            // "img/p1.jpg" the queued path is showImgDir + "p1.jpg".
            if(index >= 0 && index < imgPath.length())
            {
                parent.adapter.activity.tempPaths.add(ImageLoader.showImgDir + imgPath.substring(index + 1));
            }
		}
		else if(map.get("type") == "local")
		{
			FileUtils.deletePath(map.get("path"));
		}
		parent.adapter.activity.photoItems.remove(position);
		if(parent.adapter.activity.photoItems.size() <= 0)
		{
			parent.adapter.activity.noPhotoLayout.setVisibility(View.VISIBLE);
			parent.adapter.activity.albumListView.setVisibility(View.GONE);
		}
		else
		{
			parent.adapter.activity.noPhotoLayout.setVisibility(View.GONE);
			parent.adapter.activity.albumListView.setVisibility(View.VISIBLE);
		}
		parent.adapter.activity.refreshAdapter();
		
		parent.adapter.activity.pendingSave = true;
	}

}
