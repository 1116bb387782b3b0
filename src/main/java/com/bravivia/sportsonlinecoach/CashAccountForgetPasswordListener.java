/*
 * Opens the set-password screen with ActivityKey set to "forget" in its extras, marking the launch
 * as coming from the forgotten-password action.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CashAccountForgetPasswordListener implements View.OnClickListener {

	final CashAccountActivity owner;

	CashAccountForgetPasswordListener(CashAccountActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.owner, SetPasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ActivityKey", "forget");
		intent.putExtras(bundle);
		this.owner.startActivity(intent);
	}
}
