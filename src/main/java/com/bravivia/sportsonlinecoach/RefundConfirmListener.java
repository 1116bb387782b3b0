/*
 * Receives the yes button of the expense refund dialog and keeps the ExpenseRefundClickListener
 * that built it as parent.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

/**
* 支出明细中确定退款的监听事件
*/
class RefundConfirmListener implements DialogInterface.OnClickListener {
    final ExpenseRefundClickListener parent;

    RefundConfirmListener(ExpenseRefundClickListener expenseRefundClickListener) {
        parent = expenseRefundClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

}
