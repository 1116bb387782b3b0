package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Toast;

class RegisterClickListener2 implements View.OnClickListener
{
	final RegisterActivity activity;

	RegisterClickListener2(RegisterActivity paramRegisterActivity)
	{
		this.activity = paramRegisterActivity;
	}

	public void onClick(View paramView)
	{
		if (!this.activity.agreementBox.isChecked())
			Toast.makeText(this.activity, "注册需要同意用户协议", 1).show();
		else if (this.activity.certificationTypeIndex < 0)
			Toast.makeText(this.activity, "请选择认证类型", 1).show();
		else
			new RegisterThread(this.activity).start();
	}
}
