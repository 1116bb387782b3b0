/*
 * Closes the UserDataActivity it was built with when its view is clicked.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
	final UserDataActivity activity;

	FinishActivityClickListener(UserDataActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
