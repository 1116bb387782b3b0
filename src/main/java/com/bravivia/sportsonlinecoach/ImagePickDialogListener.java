/*
 * Handles the choice made in the photo source dialog. Item 0 launches the camera, which writes its
 * output to a new timestamped file in the authentication directory. Item 1 opens AlbumActivity for
 * a single picture. Both act only when the tapped button is the ID photo button, and they start
 * activities for result with request codes 1 and 2, so result handling must tell them apart by
 * code. The dialog is dismissed on every path.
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

class ImagePickDialogListener implements DialogInterface.OnClickListener {
    final PhotoChoiceClickListener owner;
    private final Button sourceButton;
    private final Button idPhotoButton;

    ImagePickDialogListener(PhotoChoiceClickListener owner, Button sourceButton, Button idPhotoButton) {
        this.owner = owner;
        this.sourceButton = sourceButton;
        this.idPhotoButton = idPhotoButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text;
        switch (which) {
            case 0:
                // Camera capture needs external storage to be mounted; otherwise a toast asks for
                // an SD card and nothing is launched.
                boolean mounted = "mounted".equals(Environment.getExternalStorageState());
                text = "请先安装好SD卡";
                if (!mounted) {
                    Toast.makeText(this.owner.activity, text, Toast.LENGTH_LONG).show();
                    break;
                } else {
                    if (this.sourceButton.equals(this.idPhotoButton)) {
                        // remove the previous, unused capture before taking a new one
                        if (this.owner.activity.cameraImagePath != null && !this.owner.activity.cameraImagePath.isEmpty()) {
                            FileUtils.deletePath(this.owner.activity.cameraImagePath);
                            this.owner.activity.cameraImagePath = null;
                        }

                        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The file name is the current time in milliseconds plus ".jpg". The
                        // directories are created first so that the camera has somewhere to write.
                        text = "" + System.currentTimeMillis() + ".jpg";
                        File dir = new File(ImageLoader.authenticationDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        Uri outputUri = Uri.fromFile(new File(ImageLoader.authenticationDir, text));
                        // The path is kept on the activity, where the next camera pick deletes it
                        // before a new capture.
                        this.owner.activity.cameraImagePath = ImageLoader.authenticationDir + text;
                        captureIntent.putExtra("output", outputUri);
                        this.owner.activity.startActivityForResult(captureIntent, 1);
                    }
                }
                break;
            case 1:
                if (this.sourceButton.equals(this.idPhotoButton)) {
                    Intent albumIntent = new Intent(this.owner.activity, AlbumActivity.class);
                    Bundle extras = new Bundle();
                    // The album extras request one picture, compressed to 650 by 650 and saved
                    // into the authentication directory.
                    extras.putInt("max_count", 1);
                    extras.putBoolean("auto_compress", true);
                    extras.putInt("picture_width", 650);
                    extras.putInt("picture_height", 650);
                    extras.putString("save_dir", ImageLoader.authenticationDir);
                    albumIntent.putExtras(extras);
                    this.owner.activity.startActivityForResult(albumIntent, 2);
                }
        }

        dialog.dismiss();
    }
}
