/*
 * Toggles a selectable layout on each click. Its two labels turn white while it is selected and
 * gray while it is not.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class SelectToggleListener implements View.OnClickListener {
	final AddEditServiceActivity activity;
	private final LinearLayout layout;
	private final TextView upLabel, downLabel;

	SelectToggleListener(AddEditServiceActivity activity, LinearLayout layout, TextView upLabel, TextView downLabel) {
		this.activity = activity;
		this.layout = layout;
		this.upLabel = upLabel;
		this.downLabel = downLabel;
	}
	
	@Override
	public void onClick(View v) {
		boolean selected = layout.isSelected();
		layout.setSelected(!selected);
		// The state is read back after the flip. For example, an unselected layout becomes
		// selected and its labels turn white.
		if (layout.isSelected()) {
			upLabel.setTextColor(activity.getResources().getColor(R.color.text_white));
			downLabel.setTextColor(activity.getResources().getColor(R.color.text_white));
		} else {
			upLabel.setTextColor(activity.getResources().getColor(R.color.text_gray));
			downLabel.setTextColor(activity.getResources().getColor(R.color.text_gray));
				
		}
	}
}
