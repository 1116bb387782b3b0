/*
 * Shows a confirmation dialog before a refund. It inflates a custom message layout, sets the
 * question "confirm refund?", and adds yes and no buttons. Both buttons use activity string
 * resources, and each is handled by its own listener, which receives this listener.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class RefundClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	RefundClickListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		// The layout is inflated with a null root, so any layout parameters on its root element
		// are not applied by a parent.
		LinearLayout dialogLayout = (LinearLayout) adapter.activity.getLayoutInflater().inflate(R.layout.view_dialog_message, null);
		((TextView) dialogLayout.findViewById(R.id.tv_view_dialog_message)).setText("确定退款?");
		builder.setView(dialogLayout);
		builder.setPositiveButton(adapter.activity.getResources().getString(R.string.activity_service_yes), new RefundYesListener(this));
		builder.setNegativeButton(adapter.activity.getResources().getString(R.string.activity_service_no), new RefundNoListener(this));
		// show builds the dialog and displays it in one step. A new dialog is created on every
		// click.
		builder.show();
		
	}
}
