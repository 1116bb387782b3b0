/*
 * Handles the camera choice in the photo picker popup. If external storage is mounted, it deletes
 * any earlier capture file and builds a new timestamped .jpg path in the authentication image
 * folder. It stores that path in the activity's cameraImagePath and asks a camera app to write
 * there under request code 4. If storage is not mounted, it shows a toast asking for an SD card
 * instead. The popup is dismissed in both cases.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.util.FileUtils;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.File;

class CameraCaptureClickListener implements View.OnClickListener {
	final PhotoPickerClickListener photoPicker;
	private final PopupWindow popup;
	private final Button button;

	CameraCaptureClickListener(PhotoPickerClickListener photoPicker,
			Button button, PopupWindow popup) {
		this.photoPicker = photoPicker;
		this.button = button;
		this.popup = popup;
	}

	public void onClick(View v) {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			if (button.equals(button)) {
				// Only one pending capture file is kept: the old file is deleted before the new
				// path replaces it.
				if (photoPicker.activity.cameraImagePath != null) {
					FileUtils
							.deletePath(photoPicker.activity.cameraImagePath);
					photoPicker.activity.cameraImagePath = null;
				}
				// 照相获取图片
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				String imageName = String
						.valueOf(System.currentTimeMillis()) + ".jpg";
				File dir = new File(ImageLoader.authenticationDir);
				// mkdirs also creates any missing parent folders, and the camera app cannot write
				// into a folder that does not exist.
				if (!dir.exists())
					dir.mkdirs();
				Uri cameraUri = Uri.fromFile(new File(
						ImageLoader.authenticationDir, imageName));
				// The path is saved before the launch so that result handling can find the file,
				// because with EXTRA_OUTPUT the camera writes the image to that location.
				photoPicker.activity.cameraImagePath = ImageLoader.authenticationDir
						+ imageName;
				intentFromCapture
						.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				photoPicker.activity.startActivityForResult(
						intentFromCapture, 4);
			}
		} else {
			Toast.makeText(photoPicker.activity, "请先安装好SD卡", Toast.LENGTH_LONG)
					.show();
		}
		popup.dismiss();
	}
}
