/*
 * Deletes one feature row from the apply-train form. It removes the row from its container and
 * from activity.featureRows, re-saves the features while the auditing status is 0, and lowers
 * featureCount. It then shows or hides the add button based on the new count.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

class RemoveRowListener implements View.OnClickListener {
	final ApplyTrainActivity activity;
	private final LinearLayout container, row;
	private final Button addButton;
	
	RemoveRowListener(ApplyTrainActivity activity, LinearLayout container, LinearLayout row, Button addButton) {
		this.activity = activity;
		this.container = container;
		this.row = row;
		this.addButton = addButton;
	}
	
	@Override
	public void onClick(View v) {
		// The row leaves both the layout and featureRows before the save, so the save runs on the
		// remaining rows.
		container.removeView(row);
		activity.featureRows.remove(row);
		if(activity.store.getTrainAuditingStatus() == 0){
            activity.saveFeatureValues();
        }
		// The count drops after the update; the add button stays hidden while 3 or more rows
		// remain.
		activity.featureCount--;
		// Example: with featureCount 3, a removal leaves 2. Because 2 < 3, the add button becomes
		// visible again.
		if(activity.featureCount >= 3){
			addButton.setVisibility(View.GONE);
		}else{
			addButton.setVisibility(View.VISIBLE);
		}
	}
}
