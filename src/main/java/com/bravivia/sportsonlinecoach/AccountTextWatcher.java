package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

class AccountTextWatcher implements TextWatcher
{
	final RegisterActivity activity;

	AccountTextWatcher(RegisterActivity paramRegisterActivity)
	{
		this.activity = paramRegisterActivity;
	}

	public void afterTextChanged(Editable paramEditable)
	{
		String str = paramEditable.toString();
		if (this.activity.isValidPhone(str))
			this.activity.usernameInput.setTextColor(this.activity.getResources().getColor(R.color.text_light_blue));
		else
			this.activity.usernameInput.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}
}
