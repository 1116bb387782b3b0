package com.bravivia.sportsonlinecoach;

import android.view.View;

/**
 * Closes the certification screen. Nothing else is done here.
 */
class FinishClickListener implements View.OnClickListener {
	final NextCoachCertificationActivity activity;
	
	FinishClickListener(final NextCoachCertificationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
