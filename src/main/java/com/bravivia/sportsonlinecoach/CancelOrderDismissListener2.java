package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

/**
 * Closes the cancel dialog and leaves the order as it is.
 */
class CancelOrderDismissListener2 implements DialogInterface.OnClickListener { 
	final CancelOrderClickListener2 cancelClick;
	CancelOrderDismissListener2(CancelOrderClickListener2 cancelClick){
		this.cancelClick = cancelClick;
	}
	public void onClick(DialogInterface dialog, int which) { 
		dialog.dismiss();
	}  

}
