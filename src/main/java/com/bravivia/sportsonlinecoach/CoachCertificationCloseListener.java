/*
 * Closes the coach certification screen by finishing the activity.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class CoachCertificationCloseListener implements View.OnClickListener {

	final CoachCertificationActivity owner;

	CoachCertificationCloseListener(CoachCertificationActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		this.owner.finish();
	}
}
