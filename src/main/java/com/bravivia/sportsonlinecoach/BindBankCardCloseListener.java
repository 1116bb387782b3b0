/*
 * Closes the bind-bank-card screen by finishing the activity.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class BindBankCardCloseListener implements View.OnClickListener {

	final BindBankCardActivity owner;

	BindBankCardCloseListener(BindBankCardActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		this.owner.finish();
	}
}
