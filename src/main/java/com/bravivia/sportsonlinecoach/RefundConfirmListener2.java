package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

/**
 * Confirming the refund does nothing; the dialog just closes.
 */
class RefundConfirmListener2 implements DialogInterface.OnClickListener { 
	final RefundClickListener3 refundClick;
	RefundConfirmListener2(RefundClickListener3 refundClick){
		this.refundClick = refundClick;
	}

	public void onClick(DialogInterface dialog, int which) { 
		
	}  

}
