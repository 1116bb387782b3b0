/*
 * Records a business type picked in the dialog: its id goes onto the activity and into preferences
 * under "business_type", and its name goes onto the label.
 */
package com.bravivia.sportsonlinecoach;

import android.content.DialogInterface;
import android.widget.TextView;

class GymBusinessTypeChoiceListener implements DialogInterface.OnClickListener {

	private final TextView display;
	final GymBusinessTypeClickListener parent;

	GymBusinessTypeChoiceListener(GymBusinessTypeClickListener parent, TextView display) {
		super();
		this.parent = parent;
		this.display = display;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes both businessTypeIds and businessTypeNames, so the two lists must stay in
		// the same order.
		parent.activity.businessTypeId = parent.activity.businessTypeIds.get(which);
		display.setText(parent.activity.businessTypeNames[which]);
		
		parent.activity.prefs.saveInt("business_type", parent.activity.businessTypeId);
		
		dialog.dismiss();
	}

}
