/*
 * Acts on the photo source dialog. Item 0 starts the camera with a chosen output file, and item 1
 * opens AlbumActivity to pick one image. The results come back to MineAlbumActivity with request
 * codes 1 and 2.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bravivia.sportsonlinecoach.util.FileUtils;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.File;

class MineAlbumPhotoDialogListener implements DialogInterface.OnClickListener {
	final MineAlbumActivity activity;

	MineAlbumPhotoDialogListener(final MineAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		switch (which) {
		case 0:
			// 立即拍摄
			if (activity.cameraImagePath != null
					&& !activity.cameraImagePath.isEmpty()) {
				FileUtils.deletePath(activity.cameraImagePath);
				activity.cameraImagePath = null;
			}
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 设置保存路径
			String fileName = String
					.valueOf(System.currentTimeMillis()) + ".jpg";
			File destDir = new File(ImageLoader.tempDir);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			Uri uri = Uri.fromFile(new File(ImageLoader.tempDir, fileName));
			// Kept on the activity so the path outlives this call; the camera itself only receives
			// the Uri.
			activity.cameraImagePath = ImageLoader.tempDir + fileName;
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activity.startActivityForResult(intent, 1);
			break;
		case 1:
			// 从相册选取
			if (activity.cameraImagePath != null
					&& !activity.cameraImagePath.isEmpty()) {
				FileUtils.deletePath(activity.cameraImagePath);
				activity.cameraImagePath = null;
			}
			intent = new Intent(activity, AlbumActivity.class);
			Bundle args = new Bundle();
			// The picker is limited to a single image and has automatic compression turned off.
			args.putInt("max_count", 1);
			args.putBoolean("auto_compress", false);
			intent.putExtras(args);
			activity.startActivityForResult(intent, 2);
			break;
		}
		dialog.dismiss();
	}

}
