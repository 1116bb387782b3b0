/*
 * Toggles whether the registration password field shows its characters and keeps the cursor where
 * it was. The selection end is read before the transformation method is swapped so it can be put
 * back afterwards. A saved end past the current text length is clamped to the length: an end of 8
 * on a 5-character password becomes 5.
 */
package com.bravivia.sportsonlinecoach;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
	final RegisterActivity activity;

	PasswordVisibilityListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		int selectionEnd = this.activity.passwordInput.getSelectionEnd();
		if (isChecked)
			this.activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		else
			this.activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// restore the cursor, clamped to the text length
		int length = this.activity.passwordInput.getText().length();
		if (selectionEnd > length)
			this.activity.passwordInput.setSelection(length);
		else
			this.activity.passwordInput.setSelection(selectionEnd);
	}
}
