/*
 * Handles the no button of the cancel-order dialog by only dismissing the dialog, and keeps the
 * listener that built it as parent.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

/**
* 待付款明细中取消按钮的监听事件
*/
class CancelOrderDismissListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener parent;

    CancelOrderDismissListener(CancelOrderClickListener cancelOrderClickListener) {
        parent = cancelOrderClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
