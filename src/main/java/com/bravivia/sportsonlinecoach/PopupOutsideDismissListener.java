/*
 * Closes the given popup when the view this listener is set on is clicked. Only the popup is used
 * here; the activity reference is stored alongside it.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

class PopupOutsideDismissListener implements View.OnClickListener
{
	private final PopupWindow popupWindow;
	final AddEditServiceActivity activity;

	PopupOutsideDismissListener(AddEditServiceActivity activity, PopupWindow popupWindow)
	{
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	public void onClick(View view)
	{
		this.popupWindow.dismiss();
	}
}
