package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

class CoachCertificationExperienceEditListener implements View.OnClickListener {

	final CoachCertificationActivity owner;
	private final int experienceId;
	private final TextView timesView;
	private final TextView describeView;

	CoachCertificationExperienceEditListener(
			CoachCertificationActivity activity, int experienceId2,
			TextView timesView2, TextView describeView2) {
		this.owner = activity;
		this.experienceId = experienceId2;
		this.timesView = timesView2;
		this.describeView = describeView2;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(this.owner, TeachExperienceActivity.class);
		Bundle localBundle = new Bundle();
		localBundle.putInt("ID", this.experienceId);
		localBundle.putString("times", this.timesView.getText().toString());
		localBundle.putString("describe", this.describeView.getText()
				.toString());
		localIntent.putExtras(localBundle);
		this.owner.startActivityForResult(localIntent, 0);
	}
}
