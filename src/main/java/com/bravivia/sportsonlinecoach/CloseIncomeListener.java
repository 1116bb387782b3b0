/*
 * Closes the income screen: a click finishes the AllIncomeActivity this listener was built with.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class CloseIncomeListener implements View.OnClickListener {
	final AllIncomeActivity activity;

	CloseIncomeListener(AllIncomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
