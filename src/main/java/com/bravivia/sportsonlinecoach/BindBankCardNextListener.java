package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class BindBankCardNextListener implements View.OnClickListener {

	final BindBankCardActivity owner;

	BindBankCardNextListener(BindBankCardActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View paramView) {
		if (this.owner.activityKey.equals("ChangeCard")) {
			this.owner.finish();
			return;
		}
		Intent localIntent = new Intent();
		localIntent.setClass(this.owner, CashAccountActivity.class);
		this.owner.startActivity(localIntent);
		this.owner.finish();
	}
}
