package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class PriceClickListener implements View.OnClickListener {
    final SetTeachActivity activity;

    PriceClickListener(SetTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started without a request code, so no result comes back to this screen.
        Intent intent = new Intent();
        intent.setClass(activity, SetTeachPriceActivity.class);
        activity.startActivity(intent);
    }
}
