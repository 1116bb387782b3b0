/*
 * Acts on the photo-source dialog opened from the gym certification screen, and only when the
 * button that opened it is the upload button. Choice 0 starts the camera writing into a new file
 * under ImageLoader.authenticationDir, using request code 1. Choice 1 opens AlbumActivity for a
 * single picture, using request code 2. The dialog is dismissed in every case.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.util.FileUtils;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.File;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
	final GymCertificationClickListener listener;
	private final Button clickedButton;
	private final Button uploadButton;

	PhotoSourceDialogListener(GymCertificationClickListener listener,
			Button clickedButton, Button uploadButton) {
		this.listener = listener;
		this.clickedButton = clickedButton;
		this.uploadButton = uploadButton;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// The camera needs mounted external storage; otherwise only a toast is shown.
			if ("mounted".equals(Environment.getExternalStorageState())) {
				if (clickedButton.equals(uploadButton)) {
					// The previous camera target file is deleted before a new one is named, so the
					// activity tracks one camera file at a time.
					if (listener.activity.cameraPicturePath != null && !listener.activity.cameraPicturePath.isEmpty()) {
						FileUtils.deletePath(listener.activity.cameraPicturePath);
						listener.activity.cameraPicturePath = null;
					}
					Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
					// Named from the current time in milliseconds, for example 12345.jpg.
					String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
					File dir = new File(ImageLoader.authenticationDir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					Uri fileUri = Uri.fromFile(new File(ImageLoader.authenticationDir, fileName));
					// Built by string concatenation, so authenticationDir must end with a
					// separator to match the file that the Uri above points to.
					listener.activity.cameraPicturePath = ImageLoader.authenticationDir + fileName;
					// "output" is the EXTRA_OUTPUT key, which tells the camera app where to write
					// the full image.
					captureIntent.putExtra("output", fileUri);
					listener.activity.startActivityForResult(captureIntent, 1);
				}
			} else {
				Toast.makeText(listener.activity, "请先安装好SD卡", Toast.LENGTH_LONG).show();
			}
			break;
		case 1:
			if (clickedButton.equals(uploadButton)) {
				Intent galleryIntent = new Intent(listener.activity, AlbumActivity.class);
				Bundle extras = new Bundle();
				// Asks the album for one picture, compressed to 650 by 650 and saved in the same
				// authentication directory.
				extras.putInt("max_count", 1);
				extras.putBoolean("auto_compress", true);
				extras.putInt("picture_width", 650);
				extras.putInt("picture_height", 650);
				extras.putString("save_dir", ImageLoader.authenticationDir);
				galleryIntent.putExtras(extras);
				listener.activity.startActivityForResult(galleryIntent, 2);
			}
			break;
		}
		dialog.dismiss();
	}
}
