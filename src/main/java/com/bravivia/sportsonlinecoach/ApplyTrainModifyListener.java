package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Like opening edit mode, but it also marks the activity as modifying and changes the button and
 * title text to the modify wording.
 */
class ApplyTrainModifyListener implements View.OnClickListener {
	final ApplyTrainActivity activity;
	private final LinearLayout lh, ls;
	private final Button s;
	private final TextView t;
	
	ApplyTrainModifyListener(ApplyTrainActivity activity, LinearLayout lh, Button s, LinearLayout ls, TextView t) {
		this.activity = activity;
		this.lh = lh;
		this.s = s;
		this.ls = ls;
		this.t = t;
	}
	
	@Override
	public void onClick(View p1) {
		activity.ready = true;
		lh.setVisibility(View.GONE);
		s.setVisibility(View.VISIBLE);
		ls.setVisibility(View.VISIBLE);
		s.setText("提交修改");
		t.setText("修改发布培训");
	}
}
