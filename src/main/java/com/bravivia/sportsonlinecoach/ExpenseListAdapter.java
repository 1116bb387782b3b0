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
 * 支出明细中的订单列表适配器
 */
class ExpenseListAdapter extends BaseAdapter {
    private List orders = null;
    private LayoutInflater inflater;

    final GymExpenseDetailActivity activity;

    /**
     * Shows only rows i (inclusive) to j (exclusive) of the activity's items, so one adapter
     * covers one page; for example i=10, j=20 gives 10 rows. subList throws if i > j or if j is
     * past the end of the list.
     */
    public ExpenseListAdapter(GymExpenseDetailActivity gymExpenseDetailActivity, Context context, int i, int j) {
        super();
        activity = gymExpenseDetailActivity;
        inflater = LayoutInflater.from(context);
        // subList returns a view backed by activity.items, not a copy. If items is structurally
        // changed after this call, later reads from orders fail.
        orders = gymExpenseDetailActivity.items.subList(i, j);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the order map, so callers that need the data must read
        // orders directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated on every call and the recycled view is ignored, so the text and
        // listener are rebuilt each time.
        view = inflater.inflate(com.bravivia.sportsonlinecoach.R.layout.view_order_datail, null);
        TextView textview = (TextView) view.findViewById(com.bravivia.sportsonlinecoach.R.id.tv_order_serial);
        TextView textview2 = (TextView) view.findViewById(com.bravivia.sportsonlinecoach.R.id.tv_order_time);
        TextView textview3 = (TextView) view.findViewById(com.bravivia.sportsonlinecoach.R.id.tv_order_price);
        TextView textview4 = (TextView) view.findViewById(com.bravivia.sportsonlinecoach.R.id.tv_order_name);
        Button button = (Button) view.findViewById(com.bravivia.sportsonlinecoach.R.id.btn_order);
        // Each label is the localized prefix followed by the map value. A missing key appends the
        // text "null".
        textview.setText((new StringBuilder()).append(activity.getResources()
                .getString(com.bravivia.sportsonlinecoach.R.string.activity_allorder_serial))
                .append((String) ((HashMap) orders.get(i)).get("serial")).toString());
        textview2.setText((new StringBuilder()).append(activity.getResources()
                .getString(com.bravivia.sportsonlinecoach.R.string.activity_allorder_time))
                .append((String) ((HashMap) orders.get(i)).get("time")).toString());
        textview3.setText((new StringBuilder()).append(activity.getResources()
                .getString(com.bravivia.sportsonlinecoach.R.string.activity_allorder_price))
                .append((String) ((HashMap) orders.get(i)).get("price")).toString());
        textview4.setText((new StringBuilder()).append(activity.getResources()
                .getString(com.bravivia.sportsonlinecoach.R.string.activity_allorder_name))
                .append((String) ((HashMap) orders.get(i)).get("name")).toString());
        button.setBackgroundResource(com.bravivia.sportsonlinecoach.R.color.text_red);
        button.setTextColor(activity.getResources().getColor(com.bravivia.sportsonlinecoach.R.color.text_white));
        button.setText((new StringBuilder()).append("\u9000\u6B3E").toString());
        button.setOnClickListener(new ExpenseRefundClickListener(this));
        return view;
    }


}
