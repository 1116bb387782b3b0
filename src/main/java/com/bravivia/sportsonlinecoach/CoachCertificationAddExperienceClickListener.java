/*
 * Opens the teaching experience screen for a result with request code 0 and no extras, so unlike
 * the edit listener no record id is passed.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

/** 添加经验按钮监听器 */
class CoachCertificationAddExperienceClickListener implements View.OnClickListener {

	final CoachCertificationActivity activity;

	CoachCertificationAddExperienceClickListener(
			CoachCertificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, TeachExperienceActivity.class);
		activity.startActivityForResult(intent, 0);
	}

}
