/*
 * Builds the rows of the system notice list. getView reuses a recycled row when it is given one
 * and fills the type, time and content texts from the notice map at that position. It shows the
 * red marker only for unread notices. Rows are read from items, the same list object passed as
 * data, so later changes to that list appear after notifyDataSetChanged.
 */
package com.bravivia.sportsonlinecoach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SystemNoticeAdapter extends SimpleAdapter {
    private LayoutInflater inflater;
    private ArrayList items = null;

    //构造函数
    public SystemNoticeAdapter(SystemNoticeActivity activity, Context context, List<? extends Map<String, String>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        // data must be an ArrayList; any other List type fails this cast.
        items = (ArrayList) data;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent when there is no row to recycle.
            convertView = inflater.inflate(R.layout.view_system_notice, null);
        }

        TextView txtType = convertView.findViewById(R.id.view_system_notice_txtType);
        TextView txtDate = convertView.findViewById(R.id.view_system_notice_txtDate);
        View viewRed = convertView.findViewById(R.id.view_system_notice_viewRed);
        TextView txtContent = convertView.findViewById(R.id.view_system_notice_txtContent);

        // Reads the row's map from the shared list instead of relying on SimpleAdapter's own
        // binding.
        HashMap<String, String> item = (HashMap<String, String>) items.get(position);
        txtType.setText(item.get("System_Notice_type"));
        txtDate.setText(item.get("System_Notice_time"));
        txtContent.setText(item.get("System_Notice_content"));
        String isRead = item.get("System_Notice_read");
        // "read" hides the marker and "unRead" shows it; any other value leaves whatever
        // visibility a recycled row already had.
        if (isRead.equals("read")) {
            viewRed.setVisibility(View.INVISIBLE);
        } else if (isRead.equals("unRead")) {
            viewRed.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
