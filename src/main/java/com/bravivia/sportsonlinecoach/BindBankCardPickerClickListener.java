package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

class BindBankCardPickerClickListener implements View.OnClickListener {

	final BindBankCardActivity owner;
	
	private final TextView textView;

	BindBankCardPickerClickListener(BindBankCardActivity activity, TextView textView) {
		this.owner = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View paramView) {
		this.owner.rootLayout = ((RelativeLayout) this.owner
				.getLayoutInflater().inflate(R.layout.setdata_twowheel, null));
		PopupWindow localPopupWindow = new PopupWindow(this.owner.rootLayout,
				-1, -2);
		localPopupWindow.showAtLocation(this.owner.rootLayout, 80, 0, 0);
		this.owner.titleView = ((TextView) this.owner.rootLayout
				.findViewById(R.id.tv_setdata_year));
		this.owner.nameView = ((TextView) this.owner.rootLayout
				.findViewById(R.id.tv_setdata_month));
		this.owner.cardTypeView = ((TextView) this.owner.rootLayout
				.findViewById(R.id.tv_setdata_confirm));
		this.owner.cardNumberView = ((TextView) this.owner.rootLayout
				.findViewById(R.id.tv_setdata_cancel));
		this.owner.titleView.setText("名称");
		this.owner.nameView.setText("类型");
		int i = -32 + this.owner.metrics.widthPixels;
		this.owner.bankWheel = ((WheelView) this.owner.rootLayout
				.findViewById(R.id.wheel_setdata_left));
		this.owner.bankWheel.setAdapter(new ArrayWheelAdapter(this.owner.cardTypes));
		RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams) this.owner.bankWheel
				.getLayoutParams();
		localLayoutParams1.width = (i / 2);
		this.owner.bankWheel.setLayoutParams(localLayoutParams1);
		this.owner.cardTypeWheel = ((WheelView) this.owner.rootLayout
				.findViewById(R.id.wheel_setdata_right));
		RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) this.owner.cardTypeWheel
				.getLayoutParams();
		localLayoutParams2.width = (i / 2);
		this.owner.cardTypeWheel.setLayoutParams(localLayoutParams2);
		this.owner.bankWheel.addChangingListener(new BindBankCardPickerWheelListener(this));
		this.owner.bankWheel.setCurrentItem(1);
		this.owner.cardTypeView
				.setOnClickListener(new BindBankCardPickerConfirmListener(this, textView, localPopupWindow));
		this.owner.cardNumberView.setOnClickListener(new BindBankCardPickerCancelListener(this, localPopupWindow));
		this.owner.rootLayout.setOnClickListener(new BindBankCardPickerDismissListener(this, localPopupWindow));
	}
}
