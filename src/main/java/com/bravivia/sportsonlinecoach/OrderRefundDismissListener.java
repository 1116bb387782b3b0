/*
 * Handles the no button of the order-detail refund dialog by only dismissing the dialog, and keeps
 * its building listener as parent.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

/**
* 订单详情中取消退款的监听事件
*/
class OrderRefundDismissListener implements DialogInterface.OnClickListener {
    final OrderRefundClickListener parent;

    OrderRefundDismissListener(OrderRefundClickListener orderRefundClickListener) {
        parent = orderRefundClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
