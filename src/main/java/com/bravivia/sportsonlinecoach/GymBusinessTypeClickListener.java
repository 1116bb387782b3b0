/*
 * Shows the business type names in a single-choice dialog, pre-checking the type already saved on
 * the activity, and lets a choice listener apply the pick.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/** 选择营业类型监听器，显示单选对话框 */
class GymBusinessTypeClickListener implements View.OnClickListener {

	final GymCertificationActivity activity;
	private final TextView display;

	GymBusinessTypeClickListener(GymCertificationActivity activity, TextView display) {
		super();
		this.activity = activity;
		this.display = display;
	}

	@Override
	public void onClick(View v) {
		// indexOf gives -1 when the saved id is not in the list, which leaves no item checked.
		int currentIndex = activity.businessTypeIds.indexOf(activity.businessTypeId);
		if (currentIndex < 0 || currentIndex >= activity.businessTypeIds.size()) {
			currentIndex = -1;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setSingleChoiceItems(activity.businessTypeNames, currentIndex,
				new GymBusinessTypeChoiceListener(this, display));
		builder.show();
	}
}
