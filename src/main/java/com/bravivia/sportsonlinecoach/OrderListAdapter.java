/*
 * A list adapter over a slice of activity.orderList. Each order is a HashMap whose values under
 * the keys serial, time, price and name are shown after their label strings. Every row also gets a
 * red refund button. Clicking that button opens the confirmation dialog built by
 * RefundClickListener, whose buttons are handled by RefundYesListener and RefundNoListener.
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

class OrderListAdapter extends BaseAdapter {
	final AllOrderActivity activity;
	private List orders = null;
	private LayoutInflater inflater;

	/**
	 * The slice covers indices start (inclusive) to end (exclusive) of orderList. For example,
	 * start 10 and end 20 give 10 rows, and position 0 maps to orderList index 10. subList throws
	 * IndexOutOfBoundsException if start < 0, end > size, or start > end.
	 */
	public OrderListAdapter(AllOrderActivity activity, Context ctx, int start, int end) {
		this.activity = activity;
		inflater = LayoutInflater.from(ctx);
        // subList is a view, not a copy; a structural change to activity.orderList makes later access
        // throw ConcurrentModificationException.
        orders = activity.orderList.subList(start, end);
    }
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the order map. Callers that need the order must
		// index orderList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and the recycled view in convertView is ignored.
		View row = inflater.inflate(R.layout.view_order_datail, null);
		TextView serialView = row.findViewById(R.id.tv_order_serial);
		TextView timeView = row.findViewById(R.id.tv_order_time);
		TextView priceView = row.findViewById(R.id.tv_order_price);
		TextView nameView = row.findViewById(R.id.tv_order_name);
		Button refundButton = row.findViewById(R.id.btn_order);
		refundButton.setClickable(false);
		// If a key is missing, get returns null and the row shows the label followed by "null". If
		// the value is not a String, the cast throws ClassCastException.
		serialView.setText(activity.getResources().getString(R.string.activity_allorder_serial) + (String) ((HashMap) orders.get(position)).get("serial"));
		timeView.setText(activity.getResources().getString(R.string.activity_allorder_time) + (String) ((HashMap) orders.get(position)).get("time"));
		priceView.setText(activity.getResources().getString(R.string.activity_allorder_price) + (String) ((HashMap) orders.get(position)).get("price"));
		nameView.setText(activity.getResources().getString(R.string.activity_allorder_name) + (String) ((HashMap) orders.get(position)).get("name"));
		// The button is re-enabled within the same call, so every returned row has a clickable
		// refund button.
		refundButton.setClickable(true);
		refundButton.setBackgroundResource(R.color.text_red);
		refundButton.setTextColor(activity.getResources().getColor(R.color.text_white));
		refundButton.setText("退款");
		// A new listener is created for each row from the adapter alone. The row position is not
		// passed to it.
		refundButton.setOnClickListener(new RefundClickListener(this));
		return row;

	}
}
