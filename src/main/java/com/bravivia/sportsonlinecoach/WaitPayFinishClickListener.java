/*
 * Closes the WaitPayActivity it was built with when its view is clicked.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class WaitPayFinishClickListener implements View.OnClickListener { 
	final WaitPayActivity activity;
	WaitPayFinishClickListener(WaitPayActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
