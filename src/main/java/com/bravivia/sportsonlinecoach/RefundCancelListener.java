package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

/**
 * Closes the refund dialog without further action.
 */
class RefundCancelListener implements DialogInterface.OnClickListener { 
	final RefundClickListener3 refundClick;
	RefundCancelListener(RefundClickListener3 refundClick){
		this.refundClick = refundClick;
	}
	public void onClick(DialogInterface dialog, int which) { 
		dialog.dismiss();
	}  

}
