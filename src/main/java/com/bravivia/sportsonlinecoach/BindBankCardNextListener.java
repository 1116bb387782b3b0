/*
 * Next-step handler: with activityKey "ChangeCard" it only finishes, returning to the screen
 * below; otherwise it opens the cash account screen and then finishes this one.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class BindBankCardNextListener implements View.OnClickListener {

	final BindBankCardActivity owner;

	BindBankCardNextListener(BindBankCardActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.activityKey.equals("ChangeCard")) {
			this.owner.finish();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this.owner, CashAccountActivity.class);
		this.owner.startActivity(intent);
		this.owner.finish();
	}
}
