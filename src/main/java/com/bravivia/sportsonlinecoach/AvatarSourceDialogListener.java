/*
 * Handles the avatar source dialog. Item 0 launches the system camera, which writes a photo into
 * the image temp directory. Item 1 opens the in-app album picker, limited to one image. Either way
 * the dialog is then dismissed, and the result comes back to UserDataActivity under request code 1
 * or 2.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.File;

class AvatarSourceDialogListener implements DialogInterface.OnClickListener {
    final UserDataActivity activity;

    AvatarSourceDialogListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The current time in milliseconds names the photo, so each capture gets a new
                // file name.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String fileName = timestamp + ".jpg";
                File dir = new File(ImageLoader.tempDir);
                if (!dir.exists())
                    dir.mkdirs();
                Uri outputUri = Uri.fromFile(new File(ImageLoader.tempDir, fileName));
                // The path is kept on the activity because the camera writes to the Uri given in
                // the "output" extra, and launching it returns no path.
                activity.cameraImagePath = ImageLoader.tempDir + fileName;
                captureIntent.putExtra("output", outputUri);
                activity.startActivityForResult(captureIntent, 1);
                break;
            case 1:
                Intent intent = new Intent(activity, AlbumActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("max_count", 1);
                bundle.putBoolean("auto_compress", false);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
