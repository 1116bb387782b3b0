/*
 * Builds list rows for a slice of WaitPayActivity's orderList. Each row shows the order's serial,
 * time, price and name, each after a label string from resources. Each row also has a light blue
 * cancel-order button whose click opens a confirmation through WaitPayOrderCancelClickListener.
 * That listener reaches the activity through this adapter's activity field.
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

class WaitPayOrderAdapter extends BaseAdapter {
	final WaitPayActivity activity;
	private List items = null;
	private LayoutInflater inflater;

	public WaitPayOrderAdapter(WaitPayActivity activity, Context context, int start, int end) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		// subList gives a view of orderList covering start inclusive to end exclusive, so start 0
		// and end 5 give five rows. It throws unless 0 <= start <= end <= size, and any structural
		// change to orderList afterwards means the adapter must be rebuilt.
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
		// A new row is inflated on every call and convertView is ignored, so every row starts from
		// the layout's defaults.
		convertView = inflater.inflate(R.layout.view_order_datail, null);
		TextView tv_serial = convertView.findViewById(R.id.tv_order_serial);
		TextView tv_time = convertView.findViewById(R.id.tv_order_time);
		TextView tv_price = convertView.findViewById(R.id.tv_order_price);
		TextView tv_name = convertView.findViewById(R.id.tv_order_name);
		Button btn = convertView.findViewById(R.id.btn_order);
		// Each element must be a HashMap whose values are Strings; if a key is absent, the text
		// becomes the label followed by "null".
		tv_serial.setText(activity.getResources().getString(R.string.activity_allorder_serial) + (String) ((HashMap)(items.get(position))).get("serial"));
		tv_time.setText(activity.getResources().getString(R.string.activity_allorder_time) + (String) ((HashMap)(items.get(position))).get("time"));
		tv_price.setText(activity.getResources().getString(R.string.activity_allorder_price) + (String) ((HashMap)(items.get(position))).get("price"));
		tv_name.setText(activity.getResources().getString(R.string.activity_allorder_name) + (String) ((HashMap)(items.get(position))).get("name"));
		btn.setBackgroundResource(R.color.layout_bg_light_blue);
		btn.setTextColor(activity.getResources().getColor(R.color.text_white));
		btn.setText("取消订单");
		// A new listener is made per row and holds only the adapter, so nothing in it identifies
		// this row's order.
		btn.setOnClickListener(new WaitPayOrderCancelClickListener(this));
		return convertView;
	}
}
