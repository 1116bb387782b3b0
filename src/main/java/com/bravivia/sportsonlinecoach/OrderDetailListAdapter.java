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
    private List orders = null;
    final GymOrderDetailActivity activity;

    /**
     * Shows only rows i (inclusive) to j (exclusive) of the activity's items, so one adapter
     * covers one page. subList throws if i > j or if j is past the end of the list.
     */
    public OrderDetailListAdapter(GymOrderDetailActivity gymorderdetailactivity, Context context, int i, int j) {
        super();
        activity = gymorderdetailactivity;
        inflater = LayoutInflater.from(context);
        // subList returns a view backed by activity.items, not a copy. If items is structurally
        // changed afterwards, later reads from orders fail.
        orders = gymorderdetailactivity.items.subList(i, j);
    }

    public int getCount() {
        return orders.size();
    }

    public Object getItem(int i) {
        // Returns the boxed position rather than the order map, so callers that need the data must
        // read orders directly.
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return (long)i;
    }

    public View getView(final int i, View view, ViewGroup viewgroup) {
        // A new row is inflated on every call and the recycled view is ignored, so the text and
        // listener are rebuilt each time.
        view = inflater.inflate(R.layout.view_order_datail, null);
        TextView textview = (TextView)view.findViewById(R.id.tv_order_serial);
        TextView textview1 = (TextView)view.findViewById(R.id.tv_order_time);
        TextView textview2 = (TextView)view.findViewById(R.id.tv_order_price);
        TextView textview3 = (TextView)view.findViewById(R.id.tv_order_name);
        Button button = (Button)view.findViewById(R.id.btn_order);
        button.setClickable(false);
        // Each label is the localized prefix followed by the map value. A missing key appends the
        // text "null".
        textview.setText((new StringBuilder()).append(activity.getResources().getString(R.string.activity_allorder_serial)).append((String)((HashMap)orders.get(i)).get("serial")).toString());
        textview1.setText((new StringBuilder()).append(activity.getResources().getString(R.string.activity_allorder_time)).append((String)((HashMap)orders.get(i)).get("time")).toString());
        textview2.setText((new StringBuilder()).append(activity.getResources().getString(R.string.activity_allorder_price)).append((String)((HashMap)orders.get(i)).get("price")).toString());
        textview3.setText((new StringBuilder()).append(activity.getResources().getString(R.string.activity_allorder_name)).append((String)((HashMap)orders.get(i)).get("name")).toString());
        button.setClickable(true);
        button.setBackgroundResource(R.color.text_red);
        button.setTextColor(activity.getResources().getColor(R.color.text_white));
        button.setText((new StringBuilder()).append("退款").toString());
        // Every row gets its own listener, which opens the refund confirmation dialog.
        button.setOnClickListener(new OrderRefundClickListener(this));
        return view;
    }

}
