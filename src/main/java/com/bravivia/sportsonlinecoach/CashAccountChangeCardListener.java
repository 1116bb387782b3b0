/*
 * Opens the bind-bank-card screen, passing "ChangeCard" under ActivityKey, the same value the
 * bind-card next handler checks before it simply finishes.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CashAccountChangeCardListener implements View.OnClickListener {

	final CashAccountActivity owner;

	CashAccountChangeCardListener(CashAccountActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.owner, BindBankCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ActivityKey", "ChangeCard");
		intent.putExtras(bundle);
		this.owner.startActivity(intent);
	}
}
