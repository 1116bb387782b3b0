/*
 * Starts the UserDataSubmitThread for a submission, at most once while the submitting flag stays
 * set.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final UserDataActivity activity;

	SubmitClickListener(UserDataActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The flag is set before the thread starts, so repeated taps cannot start a second thread
		// until something clears it.
		if (!activity.submitting) {
			activity.submitting = true;
			(new UserDataSubmitThread(activity)).start();
		}
	}

}
