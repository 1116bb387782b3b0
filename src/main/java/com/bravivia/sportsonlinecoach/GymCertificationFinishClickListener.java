/*
 * Closes the gym certification screen by finishing its activity when the attached view is clicked.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

/** 结束按钮监听器 */
class GymCertificationFinishClickListener implements View.OnClickListener {

	final GymCertificationActivity activity;

	GymCertificationFinishClickListener(
			GymCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
