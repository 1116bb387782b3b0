package com.bravivia.sportsonlinecoach;

import android.view.View;

class PriceSubmitListener implements View.OnClickListener {
    final SetTeachPriceActivity activity;

    PriceSubmitListener(SetTeachPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Saves directly, with no monthly or unchanged-price check.
        activity.startSave();
    }
}
