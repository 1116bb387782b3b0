/*
 * Asks for confirmation of a refund in an AlertDialog built from the view_dialog_message layout,
 * using the activity's yes and no strings for its buttons. Yes is handled by
 * WaitExpenseOrderRefundConfirmListener. No is handled by RefundCancelListener, which dismisses
 * the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class WaitExpenseOrderRefundClickListener implements View.OnClickListener { 
	final WaitExpenseOrderAdapter adapter;
	WaitExpenseOrderRefundClickListener(WaitExpenseOrderAdapter adapter){
		this.adapter =adapter;
	}

	public void onClick(View v) {
		// The dialog is built on the adapter's activity, since an AlertDialog needs an activity
		// context to show.
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		LinearLayout dialogView = (LinearLayout)adapter.activity.getLayoutInflater().inflate(R.layout.view_dialog_message, null);
		TextView messageView = dialogView.findViewById(R.id.tv_view_dialog_message);
		messageView.setText("确定退款?");
		builder.setView(dialogView);
		builder.setPositiveButton(adapter.activity.getResources().getString(R.string.activity_service_yes), new WaitExpenseOrderRefundConfirmListener(this));
		builder.setNegativeButton(adapter.activity.getResources().getString(R.string.activity_service_no), new RefundCancelListener(this));
		builder.show();
	}
}
