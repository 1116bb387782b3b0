/*
 * Back button handler for the order-detail screen; a click finishes the activity passed in at
 * construction.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

/**
* 订单详情页面中返回键的监听事件
*/
class OrderDetailBackListener implements View.OnClickListener {
    final GymOrderDetailActivity activity;

    OrderDetailBackListener(GymOrderDetailActivity gymOrderDetailActivity) {
        activity = gymOrderDetailActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
