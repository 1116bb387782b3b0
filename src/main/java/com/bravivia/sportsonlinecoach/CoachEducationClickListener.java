/*
 * Opens a single-choice dialog of education names with the saved education pre-checked, and hands
 * the tap to a choice listener that writes the result back to the same activity and label.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

/** 选择学历监听器，显示单选对话框 */
class CoachEducationClickListener implements View.OnClickListener {

	private final TextView display;
	final CoachCertificationActivity activity;

	CoachEducationClickListener(CoachCertificationActivity activity, TextView display) {
		super();
		this.activity = activity;
		this.display = display;
	}

	@Override
	public void onClick(View v) {
		String[] items = CoachConstants.EDUCATION_NAMES;
		// 学历编号从1开始，对应列表下标从0开始
		int currentEducation = -1;
		if (activity.education >= 1
				&& activity.education < 4) {
			currentEducation = activity.education-1;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setSingleChoiceItems(items, currentEducation,
				new CoachEducationChoiceListener(this, display));
		builder.show();
	}
}
