/*
 * Closes the change-password screen by finishing the activity.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class ChangePasswordCloseListener implements View.OnClickListener {

	final ChangePasswordActivity owner;

	ChangePasswordCloseListener(ChangePasswordActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		this.owner.finish();
	}
}
