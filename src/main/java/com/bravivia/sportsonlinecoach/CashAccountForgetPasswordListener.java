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
	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(this.owner, SetPasswordActivity.class);
		Bundle localBundle = new Bundle();
		localBundle.putString("ActivityKey", "forget");
		localIntent.putExtras(localBundle);
		this.owner.startActivity(localIntent);
	}
}
