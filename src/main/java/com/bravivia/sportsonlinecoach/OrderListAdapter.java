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

/**
 * Adapter over the slice [start, end) of the activity's order list.
 */
class OrderListAdapter extends BaseAdapter {
	final AllOrderActivity activity;
	private List orders = null;
	private LayoutInflater li;

	public OrderListAdapter(AllOrderActivity activity, Context ctx, int start, int end) {
		this.activity = activity;
		li = LayoutInflater.from(ctx);
        // subList is a view, not a copy; a structural change to activity.orderList makes later access
        // throw ConcurrentModificationException.
        orders = activity.orderList.subList(start, end);
    }
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int p1) {
		// The position is returned in place of the order map, so callers of getItem get an
		// Integer.
		return p1;
	}

	@Override
	public long getItemId(int p1) {
		return p1;
	}

	@Override
	public View getView(int p1, View p2, ViewGroup p3) {
		// A fresh row is inflated on each call and the recycled view in p2 is ignored.
		View v = li.inflate(R.layout.view_order_datail, null);
		TextView nsn = (TextView) v.findViewById(R.id.tv_order_serial);
		TextView tsn = (TextView) v.findViewById(R.id.tv_order_time);
		TextView price = (TextView) v.findViewById(R.id.tv_order_price);
		TextView name = (TextView) v.findViewById(R.id.tv_order_name);
		Button refund = (Button) v.findViewById(R.id.btn_order);
		refund.setClickable(false);
		// Each order is a HashMap with String values under serial, time, price and name; a missing
		// key shows as "null".
		nsn.setText(activity.getResources().getString(R.string.activity_allorder_serial) + (String) ((HashMap) orders.get(p1)).get("serial"));
		tsn.setText(activity.getResources().getString(R.string.activity_allorder_time) + (String) ((HashMap) orders.get(p1)).get("time"));
		price.setText(activity.getResources().getString(R.string.activity_allorder_price) + (String) ((HashMap) orders.get(p1)).get("price"));
		name.setText(activity.getResources().getString(R.string.activity_allorder_name) + (String) ((HashMap) orders.get(p1)).get("name"));
		// Unclickable is set above but turned back on here, so every row ends with a live red
		// refund button.
		refund.setClickable(true);
		refund.setBackgroundResource(R.color.text_red);
		refund.setTextColor(activity.getResources().getColor(R.color.text_white));
		refund.setText("退款");
		refund.setOnClickListener(new RefundClickListener(this));
		return v;

	}
}
