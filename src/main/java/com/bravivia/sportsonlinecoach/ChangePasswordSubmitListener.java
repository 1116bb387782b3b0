/*
 * Checks the password form before submitting: the confirmation must equal the new password and
 * must differ from the stored current password, or a toast names the problem. Only when both
 * checks pass does it call the activity's submitPasswordChange.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Toast;

class ChangePasswordSubmitListener implements View.OnClickListener {

	final ChangePasswordActivity owner;

	ChangePasswordSubmitListener(ChangePasswordActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		String newPassword = this.owner.passwordEdit.getText().toString();
		String confirmPassword = this.owner.passwordConfirmEdit.getText().toString();
		String oldPassword = this.owner.passwordManager.getPassword();
		if (!confirmPassword.equals(newPassword)) {
			Toast.makeText(this.owner, "两次密码不一样", Toast.LENGTH_SHORT).show();
		} else if (confirmPassword.equals(oldPassword)) {
			Toast.makeText(this.owner, "修改的密码与原密码一样", Toast.LENGTH_SHORT).show();
		} else {
			owner.submitPasswordChange();
		}
	}
}
