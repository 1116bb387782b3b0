/*
 * Hosts the main screen's bottom tabs, each backed by one fragment kept in fragments in tab order.
 * onCreate builds three fixed fragments plus a fourth chosen by the stored authentication type. It
 * adds all of them to one container in a single transaction, leaves only the first visible and
 * binds the tab listeners. selectTabById finds a tab's position by matching tabGroup's children
 * against the same index in fragments, then pauses the current fragment and resumes the chosen
 * one. It then calls switchFragment, which shows that fragment, hides the rest and records
 * currentTab.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.fragment.AuthenticationFragment;
import com.bravivia.sportsonlinecoach.fragment.HomeFragment;
import com.bravivia.sportsonlinecoach.fragment.MineFragment;
import com.bravivia.sportsonlinecoach.fragment.OrderFragment;
import com.bravivia.sportsonlinecoach.fragment.ServiceFragment;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

import java.util.ArrayList;
import java.util.List;

public class HallFragmentActivity extends FragmentActivity {

	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
	 * always shows it.
	 */
	private long lastBackPressTime = 0;// exit过程
	private LinearLayout tabGroup = null;// 底部四个按钮
	RadioButton homeTabButton = null;
	RadioButton orderTabButton = null;
	RadioButton serviceTabButton = null;
	RadioButton mineTabButton = null;
	private RelativeLayout mineLayout;// 我的按钮
	private View mineRedDot;// 我的红点

	private int contentId;
	/**
	 * Index into fragments; it is 0 until switchFragment changes it, matching the HomeFragment
	 * that onCreate leaves visible.
	 */
	private int currentTab;
	public List fragments = new ArrayList();

	/**
	 * The tab argument is ignored; each call returns a new transaction from the support fragment
	 * manager.
	 */
	private FragmentTransaction beginTransaction(int tab) {
		// 编辑
		return getSupportFragmentManager().beginTransaction();
	}

	/**
	 * Relies on tabGroup's child at index i being the tab for fragments.get(i); an id that matches
	 * no child within fragments.size() does nothing. The ft obtained here carries no operations of
	 * its own, because switchFragment commits its own transactions.
	 */
	final void selectTabById(int resid) {
		for (int i = 0; i < fragments.size(); i++) {
			if (tabGroup.getChildAt(i).getId() != resid)
				continue;
			Fragment frg = (Fragment) fragments.get(i);
			FragmentTransaction ft = beginTransaction(i);
			currentFragment().onPause();
			frg.onResume();
			switchFragment(i);
			ft.commit();
			break;
		}

	}

	/**
	 * Each fragment gets its own transaction: only fragment i gets ft.show, every other one ft.hide.
	 * currentTab is updated last, so currentFragment then returns fragment i.
	 */
	private void switchFragment(int i) {
		for (int j = 0; j < fragments.size(); j++) {

			Fragment frg = (Fragment) fragments.get(j);
			FragmentTransaction ft = beginTransaction(i);

			if (i == j) {
				ft.show(frg);
			} else {
				ft.hide(frg);
			}
			ft.commit();
		}
		currentTab = i;
	}

	private void bindHomeTabListener() {
		homeTabButton
				.setOnCheckedChangeListener(new HallHomeTabListener(this));
	}

	private void bindOrderTabListener() {
		orderTabButton
				.setOnCheckedChangeListener(new HallOrderTabListener(this));
	}

	private void bindServiceTabListener() {
		serviceTabButton
				.setOnCheckedChangeListener(new HallServiceTabListener(this));
	}

	private void bindMineListener() {
		mineLayout.setOnClickListener(new HallMineTabClickListener(this));
	}

	/**
	 * Unchecks all four radio buttons, including mineTabButton, which gets no checked-change
	 * listener here; the mine tab is reached through mineLayout's click listener.
	 */
	final void clearTabChecks() {

		homeTabButton.setChecked(false);
		orderTabButton.setChecked(false);
		serviceTabButton.setChecked(false);
		mineTabButton.setChecked(false);
	}

	public Fragment currentFragment() {
		return (Fragment) fragments.get(currentTab);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 is handled, and it requires data with extras. A true
		// VIEW_RED_SHOW_KEY shows the red dot on the mine tab, and false removes it from the
		// layout with GONE.
		switch (resultCode) {
		case 2:

			boolean isViewRedShow = data.getExtras().getBoolean(
					"VIEW_RED_SHOW_KEY");
			if (isViewRedShow) {
				mineRedDot.setVisibility(View.VISIBLE);

			} else {
				mineRedDot.setVisibility(View.GONE);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall);
		getActionBar().hide();
		tabGroup = findViewById(R.id.main_tab_group);
		homeTabButton = findViewById(R.id.activity_hall_radiobutton1);
		orderTabButton = findViewById(R.id.activity_hall_radiobutton2);
		serviceTabButton = findViewById(R.id.activity_hall_radiobutton3);
		mineTabButton = findViewById(R.id.activity_hall_radiobutton4);

		// get the mine button
		mineLayout = findViewById(R.id.activity_hall_RLMine);

		// 我的红点
		mineRedDot = findViewById(R.id.activity_hall_viewMineRed);
		fragments.add(new HomeFragment());
		fragments.add(new OrderFragment());
		fragments.add(new ServiceFragment());
		// Choose the last tab by authentication type
		int authenticationType = new UserDataStore(this)
				.getAuthenticationType();
		Fragment lastFragment = null;
		// Types 0 and 1 both get an AuthenticationFragment carrying the type as
		// "authentication_type", and type 2 gets MineFragment. Any other value adds no fourth
		// fragment, so only three tabs are backed.
		if (authenticationType == 0) {
			lastFragment = new AuthenticationFragment();
			Bundle authData = new Bundle();
			authData.putInt("authentication_type", authenticationType);
			lastFragment.setArguments(authData);// 传递认证类型
		} else if (authenticationType == 1) {
			lastFragment = new AuthenticationFragment();
			Bundle authData = new Bundle();
			authData.putInt("authentication_type", authenticationType);
			lastFragment.setArguments(authData);
		} else if (authenticationType == 2) {
			lastFragment = new MineFragment();
		}
		if (lastFragment != null) {
			fragments.add(lastFragment);
		}

		contentId = R.id.activity_hall_tab_content;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		int count = fragments.size();
		// Fragments are added in reverse, last first. Every one except the final one added (index
		// 0, HomeFragment) also goes through onPause() and ft.hide.
		for (int i = 0; i < count; i++) {
			Fragment frg = (Fragment) fragments.get(count - i - 1);
			ft.add(contentId, frg);
			if (i != count - 1) {
				frg.onPause();
				ft.hide(frg);
			}
		}

		ft.commit();

		bindHomeTabListener();
		bindOrderTabListener();
		bindServiceTabListener();
		bindMineListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercepted = true;
		// Back returns true, so the default back handling never runs; other keys defer to the
		// superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Prompt to exit
			long current = System.currentTimeMillis();
			// Two back presses at most 2000 ms apart end the process with System.exit(0). A slower
			// second press shows the toast again and restarts the window, e.g. presses 1.5 s apart
			// exit, but presses 2.5 s apart only show the toast.
			if (current - lastBackPressTime > 2000) {
				Toast.makeText(this,
						getResources().getString(R.string.activity_hall_exit_tip),
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = current;
			} else {
				System.exit(0);
			}
			break;
		default:
			intercepted = super.onKeyDown(keyCode, event);
			break;
		}

		return intercepted;
	}
}
