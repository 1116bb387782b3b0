/*
 * Receives the yes button of the cancel-order dialog and keeps the CancelOrderClickListener that
 * built that dialog as parent.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

/**
 * 待付款明细中确定取消订单的监听事件
 */
class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener parent;

    CancelOrderConfirmListener(CancelOrderClickListener cancelOrderClickListener) {
        parent = cancelOrderClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

}
