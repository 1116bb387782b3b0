package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Opens edit mode: hides lh and shows the submit button and the ls layout.
 */
class ApplyTrainEditOpenListener implements View.OnClickListener {
	final ApplyTrainActivity activity;
	private final LinearLayout lh, ls;
	private final Button s;
	
	ApplyTrainEditOpenListener(ApplyTrainActivity activity, LinearLayout lh, Button s, LinearLayout ls) {
		this.activity = activity;
		this.lh = lh;
		this.s = s;
		this.ls = ls;
	}
	
	@Override
	public void onClick(View p1) {
		lh.setVisibility(View.GONE);
		s.setVisibility(View.VISIBLE);
		ls.setVisibility(View.VISIBLE);
	}
}
