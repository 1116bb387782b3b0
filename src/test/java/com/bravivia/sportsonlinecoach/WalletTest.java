/*
 * Robolectric tests of a coach's wallet and the screens it opens: record lists with date tabs,
 * withdrawal checks with the pay-password popup, and setting the pay password, which leads to card
 * binding and the cash account. Every test reaches the wallet through wallet(), which logs in
 * fresh and taps the mine tab's wallet row. Later screens are reached with Session.follow.
 * withdraw and setPassword return the latest toast so that each check reads the message of a
 * single tap. Popup keys get raw touch events through tap instead of performClick.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@Test
	public void recordsShowTheirDateTabsAndNoData() throws Exception {
		WalletActivity wallet = wallet();
		View content = wallet.findViewById(R.id.pullablescrollview_wallet);
		// After a pull, the refresh layout must return its content to translation 0.
		OrdersTest.pull(wallet.findViewById(R.id.pulltorefreshlayout_wallet));
		assertEquals(0, content.getTranslationY(), 0);

		wallet.findViewById(R.id.linearlayout_wallet_income).performClick();
		AllIncomeActivity income = (AllIncomeActivity) Session.follow(wallet);
		// 200 ms of posted main-looper work is run so the day tabs are built and selected before
		// they are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		ViewGroup days = (ViewGroup) income.findViewById(R.id.scrolllayout_all_income_date);
		// There are 30 day tabs, and the last one, index 29, starts selected. Tapping index 3
		// moves the single selection there, and the today button moves it back to 29.
		assertEquals(30, days.getChildCount());
		assertEquals(List.of(29), selected(days));
		days.getChildAt(3).performClick();
		assertEquals(List.of(3), selected(days));
		income.findViewById(R.id.btn_all_income_today).performClick();
		assertEquals(List.of(29), selected(days));

		// The last of the 12 month tabs is the current month. Calendar months count from 0, so
		// Calendar.MONTH 4 is shown as "5月".
		Calendar now = Calendar.getInstance();
		int[] rows = { R.id.linearlayout_wallet_settlement, R.id.linearlayout_wallet_withdrawal };
		String[] noData = { "暂无结算记录", "暂无提现记录" };
		for (int i = 0; i < rows.length; i++) {
			wallet.findViewById(rows[i]).performClick();
			Activity records = Session.follow(wallet);
			ViewGroup months = (ViewGroup) records.findViewById(R.id.scrolllayout_settlement_date);
			assertEquals(12, months.getChildCount());
			View last = months.getChildAt(11);
			assertEquals(String.valueOf(now.get(Calendar.YEAR)), Session.text(last, R.id.tv_up));
			assertEquals((now.get(Calendar.MONTH) + 1) + "月", Session.text(last, R.id.tv_down));
			// The no-data label is looked up from the window's decor view.
			assertEquals(noData[i], Session.text(records.getWindow().getDecorView(), R.id.tv_no_data));
		}
	}

	@Test
	public void withdrawalChecksTheAmountAndAsksForThePayPassword() throws Exception {
		WalletActivity wallet = wallet();
		wallet.findViewById(R.id.Relativelayout_wallet_withdrawal_count).performClick();
		WithDrawalActivity withdrawal = (WithDrawalActivity) Session.follow(wallet);
		// Each withdraw call makes one check: an amount above the withdrawable balance, three
		// decimals, an empty field, and an amount above the 10000 single limit.
		assertEquals("超出账户可提现额度", withdraw(withdrawal, "1.13"));
		assertEquals("金额最多只能保留2位小数", withdraw(withdrawal, "12.345"));
		assertEquals("金额格式错误", withdraw(withdrawal, ""));
		assertEquals("单笔提现不能超过10000元", withdraw(withdrawal, "20000"));

		// The popup's layout listener never lets the main looper go idle: nothing idles it below.
		withdraw(withdrawal, "0");
		// An amount of 0 passes every check above, so the pay-password popup opens instead of a
		// toast.
		assertTrue(withdrawal.popupWindow.isShowing());
		assertEquals("每笔限额10000.0元,本日还可以转出1次", Session.text(withdrawal.getWindow().getDecorView(), R.id.tv_withdrawal_info));
		View popup = withdrawal.popupWindow.getContentView();
		EditText password = (EditText) popup.findViewById(R.id.editText1);
		View confirm = popup.findViewById(R.id.btn_pay_confirm);
		// Confirming with an empty password asks for one.
		tap(confirm);
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
		// The characters are appended one by one, as key presses would be. After three, the third
		// dot is visible and the fourth is still hidden.
		for (char key : "123".toCharArray())
			password.append(String.valueOf(key));
		assertEquals(View.VISIBLE, popup.findViewById(R.id.img_password3).getVisibility());
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.img_password4).getVisibility());
		tap(confirm);
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		for (char key : "456".toCharArray())
			password.append(String.valueOf(key));
		// Six characters close the popup; the password is shown nowhere.
		tap(confirm);
		// With six characters the popup closes and no new toast appears, so the latest toast is
		// still the earlier one.
		assertFalse(withdrawal.popupWindow.isShowing());
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());

		withdraw(withdrawal, "0");
		assertTrue(withdrawal.popupWindow.isShowing());
		tap(withdrawal.popupWindow.getContentView().findViewById(R.id.btn_pay_cancel));
		// After the confirmed six-character withdrawal above, a cancelled popup does not restore
		// the count, and the next attempt is refused as used up for the month.
		assertEquals("本月提现次数已用完", withdraw(withdrawal, "0"));
	}

	@Test
	public void payPasswordLeadsToTheBankCardAndCashAccount() throws Exception {
		WalletActivity wallet = wallet();
		wallet.findViewById(R.id.Relativelayout_wallet_set_account).performClick();
		SetPasswordActivity set = (SetPasswordActivity) Session.follow(wallet);
		// The mismatch check comes before the length check. A matching six-digit pair succeeds,
		// finishes the screen and starts the card binding.
		assertEquals("两次输入的密码不一致", setPassword(set, "123456", "654321"));
		assertEquals("密码不能少于6位", setPassword(set, "123", "123"));
		assertEquals("重置成功！！", setPassword(set, "123456", "123456"));
		assertTrue(set.isFinishing());

		BindBankCardActivity bind = (BindBankCardActivity) Session.follow(set);
		assertEquals("绑定银行卡", Session.text(bind.getWindow().getDecorView(), R.id.tv_bind_bankcard_title));
		TextView cardType = (TextView) bind.findViewById(R.id.tv_bind_bankcard_cardtype);
		cardType.performClick();
		// Confirming the card-type picker without changing it gives its first choice.
		bind.rootLayout.findViewById(R.id.tv_setdata_confirm).performClick();
		assertEquals("信用卡 工行", cardType.getText().toString());
		EditText number = (EditText) bind.findViewById(R.id.ed_bind_bankcard_cardnumber);
		number.setText("1234567890123456789012345678901234567890");
		// The 40 typed digits are cut to 32 by the field's length limit.
		assertEquals(32, number.length());
		bind.findViewById(R.id.btn_bind_bankcard_complete).performClick();
		assertTrue(bind.isFinishing());

		// Binding a card starts the cash account. A card changed from there finishes without
		// starting another screen.
		CashAccountActivity cash = (CashAccountActivity) Session.follow(bind);
		cash.findViewById(R.id.relativelayout_cash_account_changecard).performClick();
		BindBankCardActivity change = (BindBankCardActivity) Session.follow(cash);
		assertEquals("更换银行卡", Session.text(change.getWindow().getDecorView(), R.id.tv_bind_bankcard_title));
		change.findViewById(R.id.btn_bind_bankcard_complete).performClick();
		assertTrue(change.isFinishing());
		assertNull(shadowOf(change).getNextStartedActivity());

		cash.findViewById(R.id.relativelayout_cash_account_changepassword).performClick();
		SetPasswordActivity reset = (SetPasswordActivity) Session.follow(cash);
		assertEquals("重置支付密码", Session.text(reset.getWindow().getDecorView(), R.id.tv_set_pay_password_title));
		// A reset started from the cash account finishes without starting another screen.
		setPassword(reset, "654321", "654321");
		assertTrue(reset.isFinishing());
		assertNull(shadowOf(reset).getNextStartedActivity());

		// Extras without the screen key give the plain titles.
		Activity plainBind = Session.open(new Intent(cash, BindBankCardActivity.class).putExtra("from", "wallet"));
		// An intent carrying only an unrelated extra gets the plain titles.
		assertEquals("绑定银行卡", Session.text(plainBind, R.id.tv_bind_bankcard_title));
		Activity plainSet = Session.open(new Intent(cash, SetPasswordActivity.class).putExtra("from", "wallet"));
		assertEquals("设置支付密码", Session.text(plainSet, R.id.tv_set_pay_password_title));
	}

	/** The coach logs in, taps the mine tab's wallet row: the wallet. */
	private static WalletActivity wallet() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		Session.tab(hall, 3).getView().findViewById(R.id.activity_mine_RLMoney).performClick();
		return (WalletActivity) Session.follow(hall);
	}

	/** Types the amount and taps the withdraw button; the toast shown. */
	private static String withdraw(WithDrawalActivity withdrawal, String amount) {
		// The toast record is cleared so that a tap showing no toast returns null rather than an
		// older message.
		ShadowToast.reset();
		((EditText) withdrawal.findViewById(R.id.edit_withdrawal_money)).setText(amount);
		withdrawal.findViewById(R.id.btn_withdrawal_confirm).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static String setPassword(SetPasswordActivity set, String password, String again) {
		((EditText) set.findViewById(R.id.et_set_pay_password)).setText(password);
		((EditText) set.findViewById(R.id.et_set_pay_password_again)).setText(again);
		set.findViewById(R.id.btn_set_pay_password_confirm).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Presses and releases a popup key. */
	private static void tap(View key) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Down and up share one timestamp at point (1,1) inside the key. Each event is
			// recycled after it is dispatched.
			MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
			key.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** The indexes of the selected tabs. */
	private static List<Integer> selected(ViewGroup tabs) {
		// Every selected index is collected, so a test can tell when more than one tab is
		// selected.
		List<Integer> selected = new ArrayList<Integer>();
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i).isSelected())
				selected.add(i);
		return selected;
	}

}
