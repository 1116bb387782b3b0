/*
 * Listener for the positive button of the cancel-order confirmation dialog; it keeps the click
 * listener that built the dialog.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class WaitPayOrderCancelConfirmListener implements DialogInterface.OnClickListener { 
	final WaitPayOrderCancelClickListener cancelClick;
	WaitPayOrderCancelConfirmListener(WaitPayOrderCancelClickListener cancelClick){
		this.cancelClick = cancelClick;
	}

	public void onClick(DialogInterface dialog, int which) { 
		
	}  

}
