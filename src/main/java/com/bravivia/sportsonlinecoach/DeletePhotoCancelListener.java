/*
 * Closes the delete confirmation dialog on the negative button, leaving the photo list and files
 * untouched.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class DeletePhotoCancelListener implements DialogInterface.OnClickListener {
	final DeletePhotoClickListener parent;
	
	DeletePhotoCancelListener(final DeletePhotoClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
