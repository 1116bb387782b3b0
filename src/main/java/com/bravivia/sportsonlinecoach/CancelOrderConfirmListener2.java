package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

/**
 * Confirming the cancellation does nothing; the dialog just closes.
 */
class CancelOrderConfirmListener2 implements DialogInterface.OnClickListener { 
	final CancelOrderClickListener2 cancelClick;
	CancelOrderConfirmListener2(CancelOrderClickListener2 cancelClick){
		this.cancelClick = cancelClick;
	}

	public void onClick(DialogInterface dialog, int which) { 
		
	}  

}
