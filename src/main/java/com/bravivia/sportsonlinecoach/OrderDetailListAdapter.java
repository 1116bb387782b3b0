/*
 * Adapts one page of the order-detail activity's items to list rows. Each row shows serial, time,
 * price and name from an item HashMap, each after its resource label. Every row's button ends up
 * clickable, colored red and wired to OrderRefundClickListener, which asks the user to confirm a
 * refund. The page range is fixed at construction.
 */
package com.bravivia.sportsonlinecoach;

import android.annotation.SuppressLint;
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
 * 订单详情页面中的订单列表适配器
 */
@SuppressWarnings("deprecation")
@SuppressLint("InflateParams")
class OrderDetailListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This is a subList view backed by the activity's items, not a copy, so a structural change to
     * that list after construction leaves this view undefined.
     */
    private List orders = null;
    final GymOrderDetailActivity activity;

    /**
     * Shows only rows start (inclusive) to end (exclusive) of the activity's items, so one adapter
     * covers one page. subList throws if start > end or if end is past the end of the list.
     */
    public OrderDetailListAdapter(GymOrderDetailActivity gymOrderDetailActivity, Context context, int start, int end) {
        super();
        activity = gymOrderDetailActivity;
        inflater = LayoutInflater.from(context);
        orders = gymOrderDetailActivity.items.subList(start, end);
    }

    public int getCount() {
        return orders.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, replacing any recycled convertView passed in.
        convertView = inflater.inflate(R.layout.view_order_datail, null);
        TextView serialView = convertView.findViewById(R.id.tv_order_serial);
        TextView timeView = convertView.findViewById(R.id.tv_order_time);
        TextView priceView = convertView.findViewById(R.id.tv_order_price);
        TextView nameView = convertView.findViewById(R.id.tv_order_name);
        Button button = convertView.findViewById(R.id.btn_order);
        // The button is made unclickable here and made clickable again before its listener is set,
        // so every returned row has a clickable button.
        button.setClickable(false);
        // A missing key appends the text null, and a value that is not a String throws
        // ClassCastException.
        serialView.setText(activity.getResources().getString(R.string.activity_allorder_serial) + (String)((HashMap)orders.get(position)).get("serial"));
        timeView.setText(activity.getResources().getString(R.string.activity_allorder_time) + (String)((HashMap)orders.get(position)).get("time"));
        priceView.setText(activity.getResources().getString(R.string.activity_allorder_price) + (String)((HashMap)orders.get(position)).get("price"));
        nameView.setText(activity.getResources().getString(R.string.activity_allorder_name) + (String)((HashMap)orders.get(position)).get("name"));
        button.setClickable(true);
        button.setBackgroundResource(R.color.text_red);
        button.setTextColor(activity.getResources().getColor(R.color.text_white));
        button.setText("退款");
        // One new listener per row, holding the adapter but not the position.
        button.setOnClickListener(new OrderRefundClickListener(this));
        return convertView;
    }

}
