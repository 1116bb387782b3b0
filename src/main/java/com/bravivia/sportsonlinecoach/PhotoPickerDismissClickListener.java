/*
 * Dismisses the photo picker popup when its background is tapped, and does nothing else.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class PhotoPickerDismissClickListener implements View.OnClickListener {
	final PhotoPickerClickListener photoPicker;

	private final PopupWindow popup;

	PhotoPickerDismissClickListener(PhotoPickerClickListener photoPicker,
			PopupWindow popup) {
		this.photoPicker = photoPicker;
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.dismiss();
	}
}
