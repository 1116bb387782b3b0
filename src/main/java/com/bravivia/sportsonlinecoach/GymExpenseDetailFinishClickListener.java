/*
 * Closes the expense detail screen by finishing its activity when the attached view is clicked.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

/** 结束按钮监听器 */
class GymExpenseDetailFinishClickListener implements View.OnClickListener {
	
	final GymExpenseDetailActivity activity;

	GymExpenseDetailFinishClickListener(
			GymExpenseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
