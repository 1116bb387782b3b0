/*
 * Restores the AlbumActivity window to full opacity when a popup is dismissed.
 */
package com.bravivia.sportsonlinecoach;

import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
	final AlbumActivity activity;

	WindowAlphaResetListener(AlbumActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes(); 
		lp.alpha = 1f; 
		// Changing lp alone has no effect. The attributes must be written back for the new alpha
		// to apply.
		activity.getWindow().setAttributes(lp);
	}
}
