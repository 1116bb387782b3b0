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
	public void onChanged(WheelView paramWheelView, int oldIndex, int newIndex) {
		this.owner.owner.cardTypeWheel.setAdapter(new ArrayWheelAdapter(
				this.owner.owner.bankNames[newIndex]));
		this.owner.owner.cardTypeWheel.setCurrentItem(0);
	}
}
