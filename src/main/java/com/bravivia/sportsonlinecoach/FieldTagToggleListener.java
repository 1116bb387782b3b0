/*
 * Toggles one tag button in AddFieldActivity. Each tap flips its selected state, turns its text
 * light blue or gray, and adds or removes the button's tag string in the activity's selectedIds.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Button;

class FieldTagToggleListener implements View.OnClickListener {
	final AddFieldActivity activity;
	private final Button button;

	FieldTagToggleListener(AddFieldActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	@Override
	public void onClick(View v) {
		button.setSelected(!button.isSelected());
		if(button.isSelected()){
			button.setTextColor(activity.getResources().getColor(R.color.text_light_blue));
			// The button must carry a non-null tag, or toString throws.
			activity.selectedIds.add(button.getTag().toString());
		}else{
			button.setTextColor(activity.getResources().getColor(R.color.text_gray));
			activity.selectedIds.remove(button.getTag().toString());
		}
	}

}
