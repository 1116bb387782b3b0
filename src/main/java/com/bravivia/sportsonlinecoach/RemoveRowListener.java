package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Deletes one feature row from the container and from featureRows.
 */
class RemoveRowListener implements View.OnClickListener {
	final ApplyTrainActivity activity;
	private final LinearLayout c, r;
	private final Button b;
	
	RemoveRowListener(ApplyTrainActivity activity, LinearLayout c, LinearLayout r, Button b) {
		this.activity = activity;
		this.c = c;
		this.r = r;
		this.b = b;
	}
	
	@Override
	public void onClick(View p1) {
		c.removeView(r);
		activity.featureRows.remove(r);
		if(activity.store.getTrainAuditingStatus() == 0){
            activity.saveFeatureValues();
        }
		// The count drops after the update; the add button b stays hidden while 3 or more rows
		// remain.
		activity.featureCount--;
		if(activity.featureCount >= 3){
			b.setVisibility(View.GONE);
		}else{
			b.setVisibility(View.VISIBLE);
		}
	}
}
