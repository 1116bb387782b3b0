package com.bravivia.sportsonlinecoach;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
	final RegisterActivity activity;

	PasswordVisibilityListener(RegisterActivity paramRegisterActivity)
	{
		this.activity = paramRegisterActivity;
	}

	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
	{
		int i = this.activity.passwordInput.getSelectionEnd();
		if (paramBoolean)
			this.activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		else
			this.activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// restore the cursor, clamped to the text length
		int j = this.activity.passwordInput.getText().length();
		if (i > j)
			this.activity.passwordInput.setSelection(j);
		else
			this.activity.passwordInput.setSelection(i);
	}
}
