package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Jumps to the latest date tab, the last in dateViews, and selects it as if it had been tapped.
 */
class IncomeLatestTabListener implements View.OnClickListener {
	final AllIncomeActivity activity;

	IncomeLatestTabListener(AllIncomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View p1) {
		activity.dateScroll.smoothScrollTo(activity.dateContainer.getWidth(), (int) activity.dateScroll.getY());
		// An empty dateViews would make size()-1 equal -1 and this get would throw.
		LinearLayout l = (LinearLayout) activity.dateViews.get(activity.dateViews.size() - 1);
		TextView tu = (TextView) l.findViewById(R.id.tv_up);
		TextView td = (TextView) l.findViewById(R.id.tv_down);
		l.setSelected(true);
		tu.setTextColor(activity.getResources().getColor(R.color.text_white));
		td.setTextColor(activity.getResources().getColor(R.color.text_white));
		for (int ii = 0; ii < activity.dateViews.size(); ii++) {
			TextView tuu = (TextView) ((LinearLayout) activity.dateViews.get(ii)).findViewById(R.id.tv_up);
			TextView tdd = (TextView) ((LinearLayout) activity.dateViews.get(ii)).findViewById(R.id.tv_down);
			if (!((LinearLayout) activity.dateViews.get(ii)).equals(l)) {
				((LinearLayout) activity.dateViews.get(ii)).setSelected(false);
				tuu.setTextColor(activity.getResources().getColor(R.color.text_gray));
				tdd.setTextColor(activity.getResources().getColor(R.color.text_gray));
			}
		}
	}
}
