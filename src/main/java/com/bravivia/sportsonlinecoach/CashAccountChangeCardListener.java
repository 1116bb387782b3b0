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
	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(this.owner, BindBankCardActivity.class);
		Bundle localBundle = new Bundle();
		localBundle.putString("ActivityKey", "ChangeCard");
		localIntent.putExtras(localBundle);
		this.owner.startActivity(localIntent);
	}
}
