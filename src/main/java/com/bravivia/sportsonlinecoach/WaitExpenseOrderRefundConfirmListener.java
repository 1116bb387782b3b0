/*
 * Listener for the positive button of the refund confirmation dialog; it keeps the refund click
 * listener that built the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class WaitExpenseOrderRefundConfirmListener implements DialogInterface.OnClickListener { 
	final WaitExpenseOrderRefundClickListener refundClick;
	WaitExpenseOrderRefundConfirmListener(WaitExpenseOrderRefundClickListener refundClick){
		this.refundClick = refundClick;
	}

	public void onClick(DialogInterface dialog, int which) { 
		
	}  

}
