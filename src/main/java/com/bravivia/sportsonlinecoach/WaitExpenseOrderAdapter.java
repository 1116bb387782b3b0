/*
 * Supplies list rows for a slice of WaitExpenseActivity's orderList. Each row shows the order's
 * serial, time, price and name, each after a label string from resources. Each row also has a red
 * refund button whose click opens the refund confirmation through
 * WaitExpenseOrderRefundClickListener. That listener reaches the activity through this adapter's
 * activity field.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

class WaitExpenseOrderAdapter extends BaseAdapter {
	final WaitExpenseActivity activity;
	private List items = null;
	private LayoutInflater inflater;

	public WaitExpenseOrderAdapter(WaitExpenseActivity activity, Context context, int start, int end) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		// subList gives a view of orderList from start inclusive to end exclusive, so start 10 and
		// end 20 give ten rows. It needs 0 <= start <= end <= size, and it stays tied to
		// orderList, so the adapter must be rebuilt after any structural change to orderList.
		items = activity.orderList.subList(start, end);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no text or
		// listener carries over from an earlier row.
		convertView = inflater.inflate(R.layout.view_order_datail, null);
		TextView tv_serial = convertView.findViewById(R.id.tv_order_serial);
		TextView tv_time = convertView.findViewById(R.id.tv_order_time);
		TextView tv_price = convertView.findViewById(R.id.tv_order_price);
		TextView tv_name = convertView.findViewById(R.id.tv_order_name);
		Button btn = convertView.findViewById(R.id.btn_order);
		// Each element must be a HashMap with String values; a missing key shows as the label
		// followed by "null".
		tv_serial.setText(activity.getResources().getString(R.string.activity_allorder_serial) + (String) ((HashMap)(items.get(position))).get("serial"));
		tv_time.setText(activity.getResources().getString(R.string.activity_allorder_time) + (String) ((HashMap)(items.get(position))).get("time"));
		tv_price.setText(activity.getResources().getString(R.string.activity_allorder_price) + (String) ((HashMap)(items.get(position))).get("price"));
		tv_name.setText(activity.getResources().getString(R.string.activity_allorder_name) + (String) ((HashMap)(items.get(position))).get("name"));
		btn.setBackgroundResource(R.color.text_red);
		btn.setTextColor(activity.getResources().getColor(R.color.text_white));
		btn.setText("退款");
		// Each row gets its own listener, but that listener holds only the adapter, not this
		// position.
		btn.setOnClickListener(new WaitExpenseOrderRefundClickListener(this));
		return convertView;
	}
}
