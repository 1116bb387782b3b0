/*
 * Base activity that hides the action bar, pushes itself onto ActivityStack when created and
 * removes itself when destroyed, keeping a destroyed flag in step. It also gates
 * startActivityForResult, so only one launch goes through until the activity is resumed again.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaseActivity extends Activity {
	/**
	 * False from onCreate until onDestroy runs.
	 */
	protected boolean destroyed;

	// Cleared on launch and set again in onResume, so repeated taps start only one activity
	private boolean canStart = true;

	protected boolean canStartActivity() {
		return this.canStart;
	}

	protected void lockStartActivity() {
		this.canStart = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.destroyed = false;
		getActionBar().hide();
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyed = true;
		ActivityStack.getInstance().removeAndFinish(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.canStart = true;
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (!canStartActivity())
			return;
		lockStartActivity();
		super.startActivityForResult(intent, requestCode);
	}
}
