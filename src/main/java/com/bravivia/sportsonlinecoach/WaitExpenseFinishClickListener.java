/*
 * Closes the WaitExpenseActivity it was built with when its view is clicked.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class WaitExpenseFinishClickListener implements View.OnClickListener { 
	final WaitExpenseActivity activity;
	WaitExpenseFinishClickListener(WaitExpenseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
