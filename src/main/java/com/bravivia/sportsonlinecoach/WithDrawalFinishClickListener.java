/*
 * Closes the WithDrawalActivity it was built with when its view is clicked.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class WithDrawalFinishClickListener implements View.OnClickListener { 
	final WithDrawalActivity activity;
	WithDrawalFinishClickListener(WithDrawalActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}   

}
