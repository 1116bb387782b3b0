/*
 * When the card-type wheel moves, the bank wheel gets the bank names for the new type and goes
 * back to entry 0, so its index stays inside the new row.
 */
package com.bravivia.sportsonlinecoach;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class BindBankCardPickerWheelListener implements OnWheelChangedListener {

	final BindBankCardPickerClickListener owner;

	BindBankCardPickerWheelListener(BindBankCardPickerClickListener clickListener) {
		this.owner = clickListener;
	}

	@Override
	public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
		this.owner.owner.bankWheel.setAdapter(new ArrayWheelAdapter(
				this.owner.owner.bankNames[newIndex]));
		this.owner.owner.bankWheel.setCurrentItem(0);
	}
}
