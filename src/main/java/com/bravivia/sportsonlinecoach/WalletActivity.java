/*
 * Sets up the wallet screen. It loads a UserDataStore for the user's data, looks up the screen's
 * views, and attaches a WalletRefreshListener to the pull-to-refresh layout. It turns pulling off
 * on the scroll view and sets the title from the stored authentication type. A single
 * WalletClickListener is shared by the return button and six clickable rows, and handles all of
 * them.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.customview.PullToRefreshLayout;
import com.bravivia.sportsonlinecoach.customview.PullableScrollView;
import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

public class WalletActivity extends Activity {
	private UserDataStore prefs = null;

	private PullToRefreshLayout refreshLayout = null;
	private PullableScrollView scrollView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);

		// getActionBar returns null for themes without an action bar. This line assumes the
		// activity's theme provides one.
		getActionBar().hide();

		prefs = new UserDataStore(this);

		Button returnButton = findViewById(R.id.btn_wallet_return);
		TextView title = findViewById(R.id.tv_wallet_title);
		LinearLayout income = findViewById(R.id.linearlayout_wallet_income);
		LinearLayout settlement = findViewById(R.id.linearlayout_wallet_settlement);
		LinearLayout withdrawal = findViewById(R.id.linearlayout_wallet_withdrawal);
		RelativeLayout incometoday = findViewById(R.id.Relativelayout_wallet_income_today);
		RelativeLayout withdrawalCount = findViewById(R.id.Relativelayout_wallet_withdrawal_count);
		RelativeLayout setAuth = findViewById(R.id.Relativelayout_wallet_set_account);
		TextView income_money = findViewById(R.id.tv_wallet_income);
		TextView settlement_money = findViewById(R.id.tv_wallet_settlement);
		TextView withdrawal_money = findViewById(R.id.tv_wallet_withdrawal);
		TextView today_money = findViewById(R.id.tv_wallet_income_today);
		TextView withdrawal_count = findViewById(R.id.tv_wallet_withdrawal_count);
		TextView auth_name = findViewById(R.id.tv_wallet_set_account);
		
		refreshLayout = findViewById(R.id.pulltorefreshlayout_wallet);
		scrollView = findViewById(R.id.pullablescrollview_wallet);
		// The refresh listener is given this activity so it can reach the activity's state when a
		// refresh fires.
		refreshLayout.setOnRefreshListener(new WalletRefreshListener(this));
		scrollView.setPullable(false);
		
		int auth_type = prefs.getAuthenticationType();

		// The bounds check keeps the array index valid. For example, an auth_type of -1, or one
		// equal to SERVICE_TYPE_COUNT, falls through to an empty title instead of throwing
		// ArrayIndexOutOfBoundsException.
		if(auth_type >= 0 && auth_type < CoachConstants.SERVICE_TYPE_COUNT){
			String serviceType = CoachConstants.SERVICE_TYPES[auth_type];
			// The service type name for the stored auth_type is substituted into the wallet title
			// string resource.
			title.setText(String.format(getResources().getString(R.string.activity_wallet_title, serviceType)));
		}else{
			title.setText("");
		}
		
		// One listener instance serves all seven views. Any behavior that differs per view must be
		// chosen from the View passed to onClick.
		WalletClickListener clickListener = new WalletClickListener(this);
		returnButton.setOnClickListener(clickListener);
		income.setOnClickListener(clickListener);
		settlement.setOnClickListener(clickListener);
		withdrawal.setOnClickListener(clickListener);
		incometoday.setOnClickListener(clickListener);
		withdrawalCount.setOnClickListener(clickListener);
		setAuth.setOnClickListener(clickListener);
		
	}
}
