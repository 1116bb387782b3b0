/*
 * Routes clicks from WalletActivity's buttons and panels by view id. The return button closes the
 * activity, and both income panels open AllIncomeActivity. Settlement and withdrawal open the same
 * SettlementAndWithdrawalActivity, told apart by the activity_type extra. The withdrawal count and
 * set account panels open WithDrawalActivity and SetPasswordActivity. One instance can be shared
 * by all these views, since the view's id alone picks the action.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 各个功能按钮设置监听器
 **/
class WalletClickListener implements View.OnClickListener {
	final WalletActivity activity;

	WalletClickListener(WalletActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Ids with no case here fall through the switch without any action.
		switch (v.getId()) {
		case R.id.btn_wallet_return:// 返回按钮
			activity.finish();
			break;
		case R.id.linearlayout_wallet_income:
		case R.id.Relativelayout_wallet_income_today:// 今日收入
			Intent intentIncome = new Intent();
			intentIncome.setClass(activity, AllIncomeActivity.class);
			// An empty bundle is attached, so AllIncomeActivity receives no keys.
			intentIncome.putExtras(new Bundle());
			activity.startActivity(intentIncome);
			break;
		case R.id.linearlayout_wallet_settlement:// 结算
			Intent intentSettle = new Intent();
			intentSettle.setClass(activity, SettlementAndWithdrawalActivity.class);
			Bundle bundleSettle = new Bundle();
			// The value "settlement" or "withdrawal" is the only thing that lets one screen serve
			// both entries.
			bundleSettle.putString("activity_type", "settlement");
			intentSettle.putExtras(bundleSettle);
			activity.startActivity(intentSettle);
			break;
		case R.id.linearlayout_wallet_withdrawal:// 提现
			Intent intentWithDrawal = new Intent();
			intentWithDrawal.setClass(activity, SettlementAndWithdrawalActivity.class);
			Bundle bundleWithDrawal = new Bundle();
			bundleWithDrawal.putString("activity_type", "withdrawal");
			intentWithDrawal.putExtras(bundleWithDrawal);
			activity.startActivity(intentWithDrawal);
			break;
		case R.id.Relativelayout_wallet_withdrawal_count:
			Intent intentWithDrawalCount = new Intent();
			intentWithDrawalCount.setClass(activity, WithDrawalActivity.class);
			activity.startActivity(intentWithDrawalCount);
			break;
		case R.id.Relativelayout_wallet_set_account:
			Intent intentSetPassword = new Intent();
			intentSetPassword.setClass(activity, SetPasswordActivity.class);
			activity.startActivity(intentSetPassword);
			break;
		}
	}
}
