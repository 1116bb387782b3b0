package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class PopupOutsideDismissListener implements View.OnClickListener
{
	private final PopupWindow popupWindow;
	final AddEditServiceActivity activity;

	PopupOutsideDismissListener(AddEditServiceActivity paramAddEditServiceActivity, PopupWindow popupWindow)
	{
		this.activity = paramAddEditServiceActivity;
		this.popupWindow = popupWindow;
	}

	public void onClick(View view)
	{
		this.popupWindow.dismiss();
	}
}
