/*
 * Click handler for one income date tab, created by IncomeTabInitializer with that tab and its two
 * labels. It selects its own tab and paints that tab's labels white. It then walks
 * activity.dateViews through the initializer and deselects and grays every other tab. As a result,
 * exactly one tab stays highlighted.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class IncomeTabClickListener implements View.OnClickListener {
	final IncomeTabInitializer initializer;
	private final LinearLayout tab;
	private final TextView weekView, dateView;

	IncomeTabClickListener(IncomeTabInitializer initializer, LinearLayout tab, TextView weekView, TextView dateView) {
		this.initializer = initializer;
		this.tab = tab;
		this.weekView = weekView;
		this.dateView = dateView;
	}
	
	@Override
	public void onClick(View v) {
		// The own tab is selected first. The loop below skips it by identity, so its white labels
		// are not overwritten with gray.
		tab.setSelected(true);
		weekView.setTextColor(initializer.activity.getResources().getColor(R.color.text_white));
		dateView.setTextColor(initializer.activity.getResources().getColor(R.color.text_white));
		// The tab list is read fresh on each click, so tabs added to dateViews later are still
		// deselected.
		for (int i = 0; i < initializer.activity.dateViews.size(); i++) {
			TextView tabWeekView = ((LinearLayout) initializer.activity.dateViews.get(i)).findViewById(R.id.tv_up);
			TextView tabDateView = ((LinearLayout) initializer.activity.dateViews.get(i)).findViewById(R.id.tv_down);
			if (!((LinearLayout) initializer.activity.dateViews.get(i)).equals(tab)) {
				((LinearLayout) initializer.activity.dateViews.get(i)).setSelected(false);
				tabWeekView.setTextColor(initializer.activity.getResources().getColor(R.color.text_gray));
				tabDateView.setTextColor(initializer.activity.getResources().getColor(R.color.text_gray));
			}
		}
		if (initializer.activity.helper.getAuthenticationType() != 0 && initializer.activity.helper.getAuthenticationType() != 1) {
			initializer.activity.helper.getAuthenticationType();
		}
	}
}
