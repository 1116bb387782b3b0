/*
 * Opens a refund confirmation dialog when a row button in the expense-detail list is clicked. The
 * message view comes from a layout inflated with the activity's inflater. The yes button goes to
 * RefundConfirmListener and the no button to RefundDismissListener, and each holds this listener
 * as parent.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
* 支出明细中退款按钮的监听
*/
@SuppressWarnings("deprecation")
class ExpenseRefundClickListener implements View.OnClickListener {
    final ExpenseListAdapter adapter;

    ExpenseRefundClickListener(ExpenseListAdapter expenseListAdapter) {
        adapter = expenseListAdapter;
    }

    public void onClick(View view) {
        final AlertDialog.Builder returnDialog = new AlertDialog.Builder(adapter.activity);
        LayoutInflater inflater = adapter.activity.getLayoutInflater();
        // Inflated with no root; setView supplies the dialog as its parent.
        LinearLayout dialogView = (LinearLayout)inflater.inflate(R.layout.view_dialog_message, null);
        TextView messageView = dialogView.findViewById(R.id.tv_view_dialog_message);
        messageView.setText("确定退款?");
        returnDialog.setView(dialogView);
        returnDialog.setPositiveButton(adapter.activity.getResources().getString(R.string.activity_service_yes), new RefundConfirmListener(this));
        returnDialog.setNegativeButton(adapter.activity.getResources().getString(R.string.activity_service_no), new RefundDismissListener(this));
        returnDialog.show();
    }

}
