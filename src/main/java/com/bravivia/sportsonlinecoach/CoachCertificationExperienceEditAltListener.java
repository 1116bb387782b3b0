/*
 * Opens the teaching-experience editor for one experience entry, passing its id as ID and the
 * current text of its times and description views as times and describe. It starts the editor with
 * request code 0, so the result comes back to the certification activity.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

class CoachCertificationExperienceEditAltListener implements View.OnClickListener {

	final CoachCertificationActivity owner;
	private final int experienceId;
	private final TextView timesView;
	private final TextView describeView;

	CoachCertificationExperienceEditAltListener(
			CoachCertificationActivity activity, int experienceId,
			TextView timesView, TextView describeView) {
		this.owner = activity;
		this.experienceId = experienceId;
		this.timesView = timesView;
		this.describeView = describeView;
	}

	@Override
	public void onClick(View v) {
		// The texts are read when the click happens, so the values sent are what the views show at
		// that moment, not what they held when this listener was built.
		Intent intent = new Intent();
		intent.setClass(this.owner, TeachExperienceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("ID", this.experienceId);
		bundle.putString("times", this.timesView.getText().toString());
		bundle.putString("describe", this.describeView.getText()
				.toString());
		intent.putExtras(bundle);
		this.owner.startActivityForResult(intent, 0);
	}
}
