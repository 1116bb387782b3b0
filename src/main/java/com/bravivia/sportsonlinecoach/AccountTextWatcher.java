/*
 * Colors the username field as the user types: light blue while the activity's isValidPhone
 * accepts the whole text, gray otherwise. Only afterTextChanged acts; the other two callbacks are
 * empty.
 */
package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

class AccountTextWatcher implements TextWatcher
{
	final RegisterActivity activity;

	AccountTextWatcher(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable)
	{
		String text = editable.toString();
		// The whole current text is checked after every edit, so deleting a digit can turn a valid
		// number gray again.
		if (this.activity.isValidPhone(text))
			this.activity.usernameInput.setTextColor(this.activity.getResources().getColor(R.color.text_light_blue));
		else
			this.activity.usernameInput.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
