/*
 * Opens the teaching experience screen to edit one record, passing its id and the current times
 * and description text under "ID", "times" and "describe".
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** 修改执教经验按钮监听器 */
class TeachExperienceEditClickListener implements View.OnClickListener {

	final CoachCertificationActivity activity;
	private final int recordId;
	private final TextView timesView;
	private final TextView describeView;

	TeachExperienceEditClickListener(
			CoachCertificationActivity activity,
			int id, TextView times, TextView describe) {
		super();
		this.activity = activity;
		this.recordId = id;
		this.timesView = times;
		this.describeView = describe;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, TeachExperienceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("ID", recordId);
		bundle.putString("times", timesView.getText().toString());
		bundle.putString("describe", describeView.getText().toString());
		intent.putExtras(bundle);
		// Request code 0 is the same one the add listener uses; the two texts are read at click
		// time, not at construction.
		activity.startActivityForResult(intent, 0);
	}

}
