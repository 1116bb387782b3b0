/*
 * A click handler built with the two layouts and the button it toggles. Unlike
 * ApplyTrainModifyListener, it changes neither activity state nor any button or title text.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Opens edit mode: hides statusLayout and shows the submit button and the dataLayout.
 */
class ApplyTrainEditOpenListener implements View.OnClickListener {
	final ApplyTrainActivity activity;
	private final LinearLayout statusLayout, dataLayout;
	private final Button applyButton;
	
	ApplyTrainEditOpenListener(ApplyTrainActivity activity, LinearLayout statusLayout, Button applyButton, LinearLayout dataLayout) {
		this.activity = activity;
		this.statusLayout = statusLayout;
		this.applyButton = applyButton;
		this.dataLayout = dataLayout;
	}
	
	@Override
	public void onClick(View v) {
		// The three visibility changes are unconditional. Clicking again leaves the same state, so
		// the handler can be triggered repeatedly without harm.
		statusLayout.setVisibility(View.GONE);
		applyButton.setVisibility(View.VISIBLE);
		dataLayout.setVisibility(View.VISIBLE);
	}
}
