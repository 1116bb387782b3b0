package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Toggles a selectable row and keeps its two labels white while selected and gray while not.
 */
class SelectToggleListener implements View.OnClickListener {
	final AddEditServiceActivity activity;
	private final LinearLayout l;
	private final TextView t, tt;

	SelectToggleListener(AddEditServiceActivity activity, LinearLayout l, TextView t, TextView tt) {
		this.activity = activity;
		this.l = l;
		this.t = t;
		this.tt = tt;
	}
	
	@Override
	public void onClick(View p1) {
		boolean s = l.isSelected();
		l.setSelected(!s);
		// The selected state is read back after the flip, so the colours always follow the state
		// just set.
		if (l.isSelected()) {
			t.setTextColor(activity.getResources().getColor(R.color.text_white));
			tt.setTextColor(activity.getResources().getColor(R.color.text_white));
		} else {
			t.setTextColor(activity.getResources().getColor(R.color.text_gray));
			tt.setTextColor(activity.getResources().getColor(R.color.text_gray));
				
		}
	}
}
