/*
 * Handles the album choice in the photo picker popup: it opens AlbumActivity for a single picture
 * and then closes the popup. The result goes back to the UserDataActivity held by the picker,
 * under request code 5.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bravivia.sportsonlinecoach.util.ImageLoader;

class AlbumPickClickListener implements View.OnClickListener {
	final PhotoPickerClickListener photoPicker;
	private final PopupWindow popup;
	private final Button button;

	AlbumPickClickListener(PhotoPickerClickListener photoPicker, Button button,
			PopupWindow popup) {
		this.photoPicker = photoPicker;
		this.button = button;
		this.popup = popup;
	}

	public void onClick(View v) {
		if (button.equals(button)) {
			// 从相册选取
			Intent intent = new Intent(photoPicker.activity,
					AlbumActivity.class);
			// These are options that AlbumActivity reads under these keys: at most one picture,
			// automatic compression on, a 650 by 650 size and the folder to save into.
			Bundle bundle = new Bundle();
			bundle.putInt("max_count", 1);
			bundle.putBoolean("auto_compress", true);
			bundle.putInt("picture_width", 650);
			bundle.putInt("picture_height", 650);
			bundle.putString("save_dir",
					ImageLoader.authenticationDir);
			intent.putExtras(bundle);
			photoPicker.activity.startActivityForResult(intent, 5);
		}
		// The popup is dismissed right after the launch, so it does not stay over the activity
		// when the album screen returns.
		popup.dismiss();
	}
}
