/*
 * Click listener for the change-password screen whose onClick does nothing, so taps on the view it
 * is set on have no effect.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class ChangePasswordNoOpListener implements View.OnClickListener {

	final ChangePasswordActivity owner;

	ChangePasswordNoOpListener(ChangePasswordActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
