/*
 * Moves on to the next coach certification screen with a plain start, passing no extras, expecting
 * no result and checking no fields first.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

/** 下一步操作按钮监听器 */
class CoachCertificationNextClickListener implements View.OnClickListener {

	final CoachCertificationActivity activity;

	CoachCertificationNextClickListener(
			CoachCertificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NextCoachCertificationActivity.class);
		activity.startActivity(intent);
	}

}
