/*
 * Negative-button handler of the refund dialog. It only dismisses the dialog and leaves the order
 * unchanged.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class RefundNoListener implements DialogInterface.OnClickListener {
	final RefundClickListener listener;
	
	RefundNoListener(RefundClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
