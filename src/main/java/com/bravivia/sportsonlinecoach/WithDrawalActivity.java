/*
 * Sets up the withdrawal screen. The title comes from the stored authentication type, as on the
 * wallet screen. An info line shows the per-transfer limit and the number of transfers left today,
 * and the balance label shows the default amount. Separate click listeners handle return, confirm
 * and forgot password, and the confirm listener receives the amount field and the info view.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

public class WithDrawalActivity extends Activity {

	final private int transferLimit = 10000;
	final private int dailyTransferLimit = 2;
	final int defaultBalance = 0;
	/**
	 * Starts equal to dailyTransferLimit, which is 2, for each new activity instance. It is not
	 * read from prefs.
	 */
	int remainingTransfers = dailyTransferLimit;
	private UserDataStore prefs = null;
	PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal);

		getActionBar().hide();

		prefs = new UserDataStore(this);
		Button returnButton = findViewById(R.id.btn_withdrawal_return);
		Button confirmButton = findViewById(R.id.btn_withdrawal_confirm);
		TextView title = findViewById(R.id.tv_withdrawal_title);
		TextView account = findViewById(R.id.tv_withdrawal_account);
		TextView allmoney = findViewById(R.id.tv_withdrawal_allmoney);
		TextView info = findViewById(R.id.tv_withdrawal_info);
		TextView forgetpassword = findViewById(R.id.tv_withdrawal_forget);

		int auth_type = prefs.getAuthenticationType();

		// Out-of-range types leave the title empty instead of indexing past SERVICE_TYPES.
		if (auth_type >= 0 && auth_type < CoachConstants.SERVICE_TYPE_COUNT) {
			String serviceType = CoachConstants.SERVICE_TYPES[auth_type];
			title.setText(String.format(getResources().getString(R.string.activity_wallet_title, serviceType)));
		} else {
			title.setText("");
		}

		// With a limit of 10000 and 2 transfers remaining, the first %d becomes 10000 followed by
		// the literal ".0", and the second %d becomes 2.
		info.setText(String.format("每笔限额%d.0元,本日还可以转出%d次", transferLimit, remainingTransfers));

		// Concatenating the currency sign with defaultBalance yields "￥0".
		allmoney.setText("￥" + defaultBalance);

		EditText withdrawalMoney = findViewById(R.id.edit_withdrawal_money);
		
		returnButton.setOnClickListener(new WithDrawalFinishClickListener(this));
		// The confirm listener receives the amount field and the info view, so it can read the
		// entered amount and update the info line.
		confirmButton.setOnClickListener(new WithdrawClickListener(this, withdrawalMoney, info));
		forgetpassword.setOnClickListener(new ForgetPasswordListener(this));
	}
}
