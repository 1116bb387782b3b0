/*
 * Checks the register form before it is sent: each click tests the agreement box first, then the
 * certification type.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Toast;

class RegisterSubmitListener implements View.OnClickListener
{
	final RegisterActivity activity;

	RegisterSubmitListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Only the first failed check shows a toast, and RegisterThread starts only when both
		// pass.
		if (!this.activity.agreementBox.isChecked())
			Toast.makeText(this.activity, "注册需要同意用户协议", Toast.LENGTH_LONG).show();
		else if (this.activity.certificationTypeIndex < 0)
			Toast.makeText(this.activity, "请选择认证类型", Toast.LENGTH_LONG).show();
		else
			new RegisterThread(this.activity).start();
	}
}
