/*
 * Finishes RankActivity when the attached view is clicked, with no other state change.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class RankBackListener implements View.OnClickListener {
	private final RankActivity activity;

	RankBackListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
