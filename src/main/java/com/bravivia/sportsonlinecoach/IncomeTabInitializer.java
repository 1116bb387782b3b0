/*
 * A Runnable that prepares the income date strip. It scrolls the strip to its end, pre-selects the
 * last tab with white labels, and gives every tab its own IncomeTabClickListener.
 */
package com.bravivia.sportsonlinecoach;

import android.widget.LinearLayout;
import android.widget.TextView;

class IncomeTabInitializer implements Runnable {
	final AllIncomeActivity activity;

	IncomeTabInitializer(AllIncomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// getWidth returns 0 until the container has been laid out. This step therefore reaches
		// the end only when run after layout.
		activity.dateScroll.smoothScrollTo(activity.dateContainer.getWidth(), (int) activity.dateScroll.getY());
		for (int i = 0; i < activity.dateViews.size(); i++) {
			LinearLayout tab = (LinearLayout) activity.dateViews.get(i);
			TextView weekView = tab.findViewById(R.id.tv_up);
			TextView dateView = tab.findViewById(R.id.tv_down);
			if (i == activity.dateViews.size() - 1) {
				tab.setSelected(true);
				weekView.setTextColor(activity.getResources().getColor(R.color.text_white));
				dateView.setTextColor(activity.getResources().getColor(R.color.text_white));
			}
			// Each tab gets its own listener instance, which holds that tab's labels so a click
			// can highlight them directly.
			tab.setOnClickListener(new IncomeTabClickListener(this, tab, weekView, dateView));
		}
	}
}
