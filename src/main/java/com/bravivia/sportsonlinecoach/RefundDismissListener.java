/*
 * Handles the no button of the expense refund dialog by only dismissing the dialog, and keeps its
 * building listener as parent.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;

/**
* 支出明细中取消退款的监听事件
*/
class RefundDismissListener implements DialogInterface.OnClickListener {
    final ExpenseRefundClickListener parent;

    RefundDismissListener(ExpenseRefundClickListener expenseRefundClickListener) {
        parent = expenseRefundClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
