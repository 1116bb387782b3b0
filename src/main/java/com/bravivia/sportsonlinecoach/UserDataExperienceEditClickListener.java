/*
 * Launches TeachExperienceActivity for the experience entry at the given position. It reads the
 * times and describe texts at the moment of the click, so the editor opens with what is currently
 * shown.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Same launch as UserDataExperienceClickListener: position as "ID", current times and describe
 * texts, result under request code 6.
 */
class UserDataExperienceEditClickListener implements View.OnClickListener {
	final UserDataActivity activity;
	/**
	 * The position given by the caller is passed unchanged as the "ID" extra.
	 */
	private final int position;
	private final TextView timesView;
	private final TextView describeView;

	UserDataExperienceEditClickListener(UserDataActivity activity, int position,
			TextView timesView, TextView describeView) {
		this.activity = activity;
		this.position = position;
		this.timesView = timesView;
		this.describeView = describeView;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, TeachExperienceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("ID", position);
		bundle.putString("times", timesView.getText().toString());
		bundle.putString("describe", describeView.getText().toString());
		intent.putExtras(bundle);
		// Code 6 is also used by UserDataExperienceClickListener, so result handling cannot tell
		// the two launches apart by the code alone.
		activity.startActivityForResult(intent, 6);
	}
}
