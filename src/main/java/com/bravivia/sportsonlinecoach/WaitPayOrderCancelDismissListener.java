/*
 * Listener for the negative button of the cancel-order confirmation dialog: it only dismisses the
 * dialog and leaves the order unchanged.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

class WaitPayOrderCancelDismissListener implements DialogInterface.OnClickListener { 
	final WaitPayOrderCancelClickListener cancelClick;
	WaitPayOrderCancelDismissListener(WaitPayOrderCancelClickListener cancelClick){
		this.cancelClick = cancelClick;
	}
	public void onClick(DialogInterface dialog, int which) { 
		dialog.dismiss();
	}  

}
