/*
 * Closes the cash account screen by finishing the activity.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class CashAccountCloseListener implements View.OnClickListener {

	final CashAccountActivity owner;

	CashAccountCloseListener(CashAccountActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		this.owner.finish();
	}
}
