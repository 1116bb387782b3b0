/*
 * Close button listener that finishes the settlement and withdrawal screen without setting a
 * result.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class SettlementCloseListener implements View.OnClickListener {

    private final SettlementAndWithdrawalActivity activity;

    SettlementCloseListener(SettlementAndWithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
