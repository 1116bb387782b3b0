/*
 * Opens a two-item single-choice photo dialog with the first item preselected. It passes both the
 * clicked button and the button given at construction to ImagePickDialogListener.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

class PhotoChoiceClickListener implements View.OnClickListener {
	final NextCoachCertificationActivity activity;
	private final Button button;
	
	PhotoChoiceClickListener(final NextCoachCertificationActivity activity,
			final Button button)
	{
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// The bound view has to be a Button, or this cast throws.
		final Button btn = (Button) v;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		final String[] items = new String[] {
				activity.getString(R.string.activity_photo_text1),
				activity.getString(R.string.activity_photo_text2) };

		builder.setSingleChoiceItems(items, 0,
				new ImagePickDialogListener(this, btn, button));

		builder.show();
	}

}
