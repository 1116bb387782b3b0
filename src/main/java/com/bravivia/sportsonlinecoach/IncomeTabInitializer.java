package com.bravivia.sportsonlinecoach;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Posted to run after layout, so dateContainer has a real width to scroll to.
 */
class IncomeTabInitializer implements Runnable {
	final AllIncomeActivity activity;

	IncomeTabInitializer(AllIncomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Scrolling to the container's full width brings the last date tab into view.
		activity.dateScroll.smoothScrollTo(activity.dateContainer.getWidth(), (int) activity.dateScroll.getY());
		for (int ii = 0; ii < activity.dateViews.size(); ii++) {
			LinearLayout l = (LinearLayout) activity.dateViews.get(ii);
			TextView tu = (TextView) l.findViewById(R.id.tv_up);
			TextView td = (TextView) l.findViewById(R.id.tv_down);
			// Only the last date tab starts selected and white; the others keep their default
			// colours.
			if (ii == activity.dateViews.size() - 1) {
				l.setSelected(true);
				tu.setTextColor(activity.getResources().getColor(R.color.text_white));
				td.setTextColor(activity.getResources().getColor(R.color.text_white));
			}
			l.setOnClickListener(new IncomeTabClickListener(this, l, tu, td));
		}
	}
}
