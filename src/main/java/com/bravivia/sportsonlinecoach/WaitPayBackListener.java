/*
 * Back button handler for the wait-pay detail screen; a click finishes the activity given at
 * construction.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

/**
* 待付款明细中返回按钮的监听事件
*/
class WaitPayBackListener implements View.OnClickListener {
    final GymWaitPayDetailActivity activity;

    WaitPayBackListener(GymWaitPayDetailActivity gymWaitPayDetailActivity) {
        activity = gymWaitPayDetailActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
