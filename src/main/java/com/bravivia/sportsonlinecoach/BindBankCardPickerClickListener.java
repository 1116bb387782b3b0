/*
 * Opens a bottom popup with two wheels for picking a card type and a bank. It inflates the layout
 * and keeps its views and wheels on the owning activity, where the confirm and wheel listeners
 * read them back. Changing the left wheel reloads the right wheel's bank list. Confirm, cancel and
 * a tap on the popup background each get their own listener, all sharing one popup window.
 */
package com.bravivia.sportsonlinecoach;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
	public void onClick(View v) {
		this.owner.rootLayout = ((RelativeLayout) this.owner
				.getLayoutInflater().inflate(R.layout.setdata_twowheel, null));
		PopupWindow popupWindow = new PopupWindow(this.owner.rootLayout,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(this.owner.rootLayout, Gravity.BOTTOM, 0, 0);
		this.owner.leftTitleView = this.owner.rootLayout
				.findViewById(R.id.tv_setdata_year);
		this.owner.rightTitleView = this.owner.rootLayout
				.findViewById(R.id.tv_setdata_month);
		this.owner.confirmView = this.owner.rootLayout
				.findViewById(R.id.tv_setdata_confirm);
		this.owner.cancelView = this.owner.rootLayout
				.findViewById(R.id.tv_setdata_cancel);
		this.owner.leftTitleView.setText("名称");
		this.owner.rightTitleView.setText("类型");
		// Width left for both wheels side by side: a 1080-pixel-wide screen gives 1048, so each
		// wheel below is set to 524 pixels.
		int wheelsWidth = -32 + this.owner.metrics.widthPixels;
		this.owner.cardTypeWheel = this.owner.rootLayout
				.findViewById(R.id.wheel_setdata_left);
		this.owner.cardTypeWheel.setAdapter(new ArrayWheelAdapter(this.owner.cardTypes));
		RelativeLayout.LayoutParams cardTypeWheelParams = (RelativeLayout.LayoutParams) this.owner.cardTypeWheel
				.getLayoutParams();
		cardTypeWheelParams.width = (wheelsWidth / 2);
		this.owner.cardTypeWheel.setLayoutParams(cardTypeWheelParams);
		this.owner.bankWheel = this.owner.rootLayout
				.findViewById(R.id.wheel_setdata_right);
		RelativeLayout.LayoutParams bankWheelParams = (RelativeLayout.LayoutParams) this.owner.bankWheel
				.getLayoutParams();
		bankWheelParams.width = (wheelsWidth / 2);
		this.owner.bankWheel.setLayoutParams(bankWheelParams);
		// The listener is added before setCurrentItem(1), so a change notification from that call
		// reaches it and fills the bank wheel; no other line here gives the bank wheel an adapter.
		this.owner.cardTypeWheel.addChangingListener(new BindBankCardPickerWheelListener(this));
		this.owner.cardTypeWheel.setCurrentItem(1);
		this.owner.confirmView
				.setOnClickListener(new BindBankCardPickerConfirmListener(this, textView, popupWindow));
		this.owner.cancelView.setOnClickListener(new BindBankCardPickerCancelListener(this, popupWindow));
		this.owner.rootLayout.setOnClickListener(new BindBankCardPickerDismissListener(this, popupWindow));
	}
}
