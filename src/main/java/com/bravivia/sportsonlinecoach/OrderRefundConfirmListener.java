/*
 * Receives the yes button of the order-detail refund dialog and keeps the OrderRefundClickListener
 * that built it as parent.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

/**
 * 订单详情中确定退款的监听事件
 */
class OrderRefundConfirmListener implements DialogInterface.OnClickListener {
    final OrderRefundClickListener parent;

    OrderRefundConfirmListener(OrderRefundClickListener orderRefundClickListener) {
        parent = orderRefundClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

}
