/*
 * Undoes one row added by ApplyTrainClickListener. It drops the row from the container and from
 * the activity's featureRows, saves the feature values when the auditing status is 0, and lowers
 * featureCount.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Removes one feature row from the view and from featureRows, then redoes the two-row limit on
 * the add button.
 */
class RemoveFeatureClickListener implements View.OnClickListener {
    final AddFeatureTextWatcher watcher;
    private final LinearLayout container;
    private final LinearLayout featureLayout;
    private final Button button;

    RemoveFeatureClickListener(AddFeatureTextWatcher watcher, LinearLayout container, LinearLayout featureLayout, Button button) {
        this.watcher = watcher;
        this.container = container;
        this.featureLayout = featureLayout;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        this.container.removeView(this.featureLayout);
        this.watcher.owner.activity.featureRows.remove(this.featureLayout);
        // Saving runs after the row has already left featureRows.
        if (this.watcher.owner.activity.store.getTrainAuditingStatus() == 0) {
            this.watcher.owner.activity.saveFeatureValues();
        }
        this.watcher.owner.activity.featureCount--;
        // Example: with two rows the add button is hidden; removing one leaves one row and shows
        // the button again.
        if (this.watcher.owner.activity.featureRows.size() >= 2) {
            this.button.setVisibility(View.GONE);
        } else {
            this.button.setVisibility(View.VISIBLE);
        }
    }
}
