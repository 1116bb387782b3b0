package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for confirmation before a refund using a yes or no dialog.
 */
class RefundClickListener implements View.OnClickListener {
	final OrderListAdapter l;

	RefundClickListener(OrderListAdapter l) {
		this.l = l;
	}
	
	@Override
	public void onClick(View p1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(l.activity);
		LinearLayout dialogLayout = (LinearLayout) l.activity.getLayoutInflater().inflate(R.layout.view_dialog_message, null);
		((TextView) dialogLayout.findViewById(R.id.tv_view_dialog_message)).setText("确定退款?");
		builder.setView(dialogLayout);
		// Yes and No each get their own listener, and both keep a reference to this listener.
		builder.setPositiveButton(l.activity.getResources().getString(R.string.activity_service_yes), new RefundYesListener(this));
		builder.setNegativeButton(l.activity.getResources().getString(R.string.activity_service_no), new RefundNoListener(this));
		builder.show();
		
	}
}
