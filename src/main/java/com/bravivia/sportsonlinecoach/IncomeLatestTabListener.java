/*
 * Jumps the income date strip to its last tab. It scrolls the strip to its right end and marks the
 * final entry of activity.dateViews as selected with white labels. Every other tab is deselected
 * and given gray labels.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class IncomeLatestTabListener implements View.OnClickListener {
	final AllIncomeActivity activity;

	IncomeLatestTabListener(AllIncomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The x target equals the container's full width, which is the far right edge, so the last
		// tab comes into view. The y value is taken from dateScroll.getY().
		activity.dateScroll.smoothScrollTo(activity.dateContainer.getWidth(), (int) activity.dateScroll.getY());
		// This requires dateViews to be non-empty. With an empty list the index is -1, and get
		// throws IndexOutOfBoundsException.
		LinearLayout latestTab = (LinearLayout) activity.dateViews.get(activity.dateViews.size() - 1);
		TextView weekView = latestTab.findViewById(R.id.tv_up);
		TextView dateView = latestTab.findViewById(R.id.tv_down);
		latestTab.setSelected(true);
		weekView.setTextColor(activity.getResources().getColor(R.color.text_white));
		dateView.setTextColor(activity.getResources().getColor(R.color.text_white));
		for (int i = 0; i < activity.dateViews.size(); i++) {
			TextView tabWeekView = ((LinearLayout) activity.dateViews.get(i)).findViewById(R.id.tv_up);
			TextView tabDateView = ((LinearLayout) activity.dateViews.get(i)).findViewById(R.id.tv_down);
			// View does not override equals, so this is an identity check. Only the exact latest
			// tab object is skipped.
			if (!((LinearLayout) activity.dateViews.get(i)).equals(latestTab)) {
				((LinearLayout) activity.dateViews.get(i)).setSelected(false);
				tabWeekView.setTextColor(activity.getResources().getColor(R.color.text_gray));
				tabDateView.setTextColor(activity.getResources().getColor(R.color.text_gray));
			}
		}
	}
}
