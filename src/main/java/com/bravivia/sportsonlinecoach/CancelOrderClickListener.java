/*
 * Handles the cancel-order button in each wait-pay row by showing a confirmation dialog built
 * around a custom message view. The yes button goes to CancelOrderConfirmListener and the no
 * button to CancelOrderDismissListener, and both get this listener as parent so they can reach the
 * adapter and its activity.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
* 待付款明细中取消订单按钮的监听事件
*/
class CancelOrderClickListener implements View.OnClickListener {
    final WaitPayListAdapter adapter;

    CancelOrderClickListener(WaitPayListAdapter waitPayListAdapter) {
        adapter = waitPayListAdapter;
    }

    public void onClick(View view) {
        // The activity behind the adapter is the dialog's context, so the activity must still be
        // showing when the row is clicked.
        final AlertDialog.Builder returnDialog = new AlertDialog.Builder(adapter.activity);
        LayoutInflater inflater = adapter.activity.getLayoutInflater();
        // Inflated with no root; setView then gives the view the dialog as its parent.
        LinearLayout dialogView = (LinearLayout)inflater.inflate(R.layout.view_dialog_message, null);
        TextView messageView = dialogView.findViewById(R.id.tv_view_dialog_message);
        messageView.setText("确定取消订单?");
        returnDialog.setView(dialogView);
        returnDialog.setPositiveButton(adapter.activity.getResources().getString(R.string.activity_service_yes), new CancelOrderConfirmListener(this));
        returnDialog.setNegativeButton(adapter.activity.getResources().getString(R.string.activity_service_no), new CancelOrderDismissListener(this));
        returnDialog.show();
    }

}
