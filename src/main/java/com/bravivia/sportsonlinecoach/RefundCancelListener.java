/*
 * Listener for the negative button of the refund confirmation dialog: it only dismisses the dialog
 * and leaves the order unchanged.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class RefundCancelListener implements DialogInterface.OnClickListener { 
	final WaitExpenseOrderRefundClickListener refundClick;
	RefundCancelListener(WaitExpenseOrderRefundClickListener refundClick){
		this.refundClick = refundClick;
	}
	public void onClick(DialogInterface dialog, int which) { 
		dialog.dismiss();
	}  

}
