/*
 * Opens UserAgreementActivity from registration and passes the selected certification type as
 * key_selected_type when it is between 0 and 2.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RegisterAgreementListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterAgreementListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, UserAgreementActivity.class);
		// A value outside 0–2, such as -1, adds no extras, so the agreement screen gets no
		// key_selected_type.
		if (activity.certificationTypeIndex >= 0 && activity.certificationTypeIndex <= 2) {
			Bundle bundle = new Bundle();
			bundle.putInt("key_selected_type", activity.certificationTypeIndex);
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}
}
