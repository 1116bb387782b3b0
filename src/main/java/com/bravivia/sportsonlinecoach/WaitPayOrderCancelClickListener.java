/*
 * Asks for confirmation of an order cancellation in an AlertDialog built from the
 * view_dialog_message layout, with the activity's yes and no strings as its buttons. Yes is
 * handled by WaitPayOrderCancelConfirmListener. No is handled by
 * WaitPayOrderCancelDismissListener, which closes the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class WaitPayOrderCancelClickListener implements View.OnClickListener { 
	final WaitPayOrderAdapter adapter;
	WaitPayOrderCancelClickListener(WaitPayOrderAdapter adapter){
		this.adapter =adapter;
	}

	public void onClick(View v) {
		
		// The dialog uses the adapter's activity as its context, since an AlertDialog has to be
		// shown from an activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		LinearLayout dialogView = (LinearLayout)adapter.activity.getLayoutInflater().inflate(R.layout.view_dialog_message, null);
		TextView messageView = dialogView.findViewById(R.id.tv_view_dialog_message);
		messageView.setText("确定取消订单?");
		builder.setView(dialogView);
		builder.setPositiveButton(adapter.activity.getResources().getString(R.string.activity_service_yes), new WaitPayOrderCancelConfirmListener(this));
		builder.setNegativeButton(adapter.activity.getResources().getString(R.string.activity_service_no), new WaitPayOrderCancelDismissListener(this));
		builder.show();
	}
}
