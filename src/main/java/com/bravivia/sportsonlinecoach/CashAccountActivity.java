/*
 * Cash-account screen that only wires listeners. onCreate looks up the bank, card type and card
 * number views and the change-card and change-password rows. It hands this activity to the
 * listeners for the return button and both rows. No display text is set in this class.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CashAccountActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_account);
		getActionBar().hide();
		Button btn_return=findViewById(R.id.btn_cash_account_return);
		TextView bank_view=findViewById(R.id.tv_cash_account_bank);
		TextView cardtype_view=findViewById(R.id.tv_cash_account_cardtype);
		TextView cardnum_view=findViewById(R.id.tv_cash_account_cardnum);
		RelativeLayout changecard=findViewById(R.id.relativelayout_cash_account_changecard);
		RelativeLayout changepassword=findViewById(R.id.relativelayout_cash_account_changepassword);
		
		btn_return.setOnClickListener(new CashAccountCloseListener(this));
		changecard.setOnClickListener(new CashAccountChangeCardListener(this));
		// The change-password row is bound to CashAccountForgetPasswordListener.
		changepassword.setOnClickListener(new CashAccountForgetPasswordListener(this));
	}
}
