/*
 * Calls finish() on RegisterActivity when the attached view is clicked, with no confirmation.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterBackListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
