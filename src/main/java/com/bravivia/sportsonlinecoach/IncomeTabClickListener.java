package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Click on one date tab: select it and turn every other tab back to gray.
 */
class IncomeTabClickListener implements View.OnClickListener {
	final IncomeTabInitializer i;
	private final LinearLayout l;
	private final TextView tu, td;

	IncomeTabClickListener(IncomeTabInitializer i, LinearLayout l, TextView tu, TextView td) {
		this.i = i;
		this.l = l;
		this.tu = tu;
		this.td = td;
	}
	
	@Override
	public void onClick(View p1) {
		l.setSelected(true);
		tu.setTextColor(i.activity.getResources().getColor(R.color.text_white));
		td.setTextColor(i.activity.getResources().getColor(R.color.text_white));
		for (int ii = 0; ii < i.activity.dateViews.size(); ii++) {
			TextView tuu = (TextView) ((LinearLayout) i.activity.dateViews.get(ii)).findViewById(R.id.tv_up);
			TextView tdd = (TextView) ((LinearLayout) i.activity.dateViews.get(ii)).findViewById(R.id.tv_down);
			// The clicked row is skipped, so its white colours set above are not overwritten.
			if (!((LinearLayout) i.activity.dateViews.get(ii)).equals(l)) {
				((LinearLayout) i.activity.dateViews.get(ii)).setSelected(false);
				tuu.setTextColor(i.activity.getResources().getColor(R.color.text_gray));
				tdd.setTextColor(i.activity.getResources().getColor(R.color.text_gray));
			}
		}
		// Both branches only read the authentication type and store nothing, so this block changes
		// no state.
		if (i.activity.helper.getAuthenticationType() != 0 && i.activity.helper.getAuthenticationType() != 1) {
			i.activity.helper.getAuthenticationType();
		}
	}
}
