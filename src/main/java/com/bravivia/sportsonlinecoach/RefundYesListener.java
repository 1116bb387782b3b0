/*
 * Positive-button handler of the refund dialog. Its body is empty, so choosing it performs no
 * refund work here.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class RefundYesListener implements DialogInterface.OnClickListener {
	final RefundClickListener listener;
	
	RefundYesListener(RefundClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
