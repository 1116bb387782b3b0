/*
 * Closes the order screen: a click finishes the AllOrderActivity this listener was built with.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class CloseOrderListener implements View.OnClickListener {
	final AllOrderActivity activity;

	CloseOrderListener(AllOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
