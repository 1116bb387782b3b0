/*
 * Stores the tapped index as the activity's certificationTypeIndex, shows the matching
 * SERVICE_TYPES label in textView, then dismisses the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class RegisterTypeSelectListener implements DialogInterface.OnClickListener {
	final RegisterTypeClickListener parentListener;
	private final TextView textView;

	RegisterTypeSelectListener(RegisterTypeClickListener parentListener,
			TextView textView) {
		this.parentListener = parentListener;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.activity.certificationTypeIndex = which;
		// The index is stored before the range check, so an out-of-range value is kept but shown
		// as empty text; for example, which 1 shows SERVICE_TYPES[1].
		if (parentListener.activity.certificationTypeIndex >= 0
				&& parentListener.activity.certificationTypeIndex < CoachConstants.SERVICE_TYPE_COUNT) {
			textView.setText(CoachConstants.SERVICE_TYPES[parentListener.activity.certificationTypeIndex]);
		} else {
			textView.setText("");
		}
		dialog.dismiss();
	}
}
