package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener2 implements View.OnClickListener
{
	private final PopupWindow popupWindow;
	final AddEditServiceActivity activity;

	PopupDismissListener2(AddEditServiceActivity paramAddEditServiceActivity, PopupWindow paramPopupWindow)
	{
		this.activity = paramAddEditServiceActivity;
		this.popupWindow = paramPopupWindow;
	}

	public void onClick(View paramView)
	{
		this.popupWindow.dismiss();
	}
}
