/*
 * Switches the form into modify mode. It sets activity.ready, hides the status layout, shows the
 * data layout and submit button, and relabels them. The button text becomes "submit changes" and
 * the title becomes "modify published training".
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class ApplyTrainModifyListener implements View.OnClickListener {
	final ApplyTrainActivity activity;
	private final LinearLayout statusLayout, dataLayout;
	private final Button applyButton;
	private final TextView titleView;
	
	ApplyTrainModifyListener(ApplyTrainActivity activity, LinearLayout statusLayout, Button applyButton, LinearLayout dataLayout, TextView titleView) {
		this.activity = activity;
		this.statusLayout = statusLayout;
		this.applyButton = applyButton;
		this.dataLayout = dataLayout;
		this.titleView = titleView;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is set before any view changes, so it is already true once the form becomes
		// visible.
		activity.ready = true;
		statusLayout.setVisibility(View.GONE);
		applyButton.setVisibility(View.VISIBLE);
		dataLayout.setVisibility(View.VISIBLE);
		applyButton.setText("提交修改");
		titleView.setText("修改发布培训");
	}
}
