/*
 * Turns each service map in items into a row showing name, people count, price and time range.
 * Each row also has a cancel button and an edit button whose look depends on auditing_status. Rows
 * read values by the same keys that DeleteServiceThread stores, and the time text comes from
 * fragment.formatRange. The row listeners keep this adapter and the row position, which they later
 * use to reach items and the fragment.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.R;

import java.util.ArrayList;
import java.util.HashMap;

class ServiceListAdapter extends BaseAdapter
{

    /**
     * Shared with the row listeners, which read entries by position after the row has been built.
     */
    ArrayList<HashMap<String, String>> items = null;
    final ServiceFragment fragment;
    private Context context = null;
    private LayoutInflater inflater = null;

    public ServiceListAdapter(ServiceFragment fragment, Context context, ArrayList items)
    {
        super();
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The list is kept by reference, not copied, so getCount and getView see later changes to
        // it.
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the map; callers that need data read items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated on every call; convertView is not reused.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_gym_add_service, null);

        TextView nameTextView = layout.findViewById(R.id.tv_gym_service_name);
        TextView numTextView = layout.findViewById(R.id.tv_gym_service_num);
        TextView priceTextView = layout.findViewById(R.id.tv_gym_service_price);
        TextView timeTextView = layout.findViewById(R.id.tv_gym_service_time);
        Button editButton = layout.findViewById(R.id.btn_gym_service_edit);
        Button cancelButton = layout.findViewById(R.id.btn_gym_service_cancel);

        nameTextView.setText(items.get(position).get("service_name"));

        numTextView.setText(fragment.getResources().getString(R.string.activity_add_edit_service_peoplenum) + ":" + items.get(position).get("max_order_count"));

        // The price follows its label and the yuan sign, for example "label:￥120".
        priceTextView.setText(fragment.getResources().getString(R.string.activity_add_edit_service_price) + ":￥" + items.get(position).get("service_price"));

        String timeString = fragment.formatRange(items.get(position).get("service_time_start"), items.get(position).get("service_time_end"));

        timeTextView.setText(fragment.getResources().getString(R.string.activity_add_edit_service_time) + ":" + timeString);

        // The cancel listener keeps this position, so confirming a delete acts on whatever entry
        // sits at that index when yes is tapped.
        cancelButton.setOnClickListener(new DeleteServiceClickListener(this, position));

        // Integer.parseInt throws NumberFormatException if auditing_status is missing or not
        // numeric. Value 0 shows a disabled pending button, 1 an enabled edit button with a
        // listener, and 2 a disabled failed button; any other value leaves the button as inflated.
        int status = Integer.parseInt(items.get(position).get("auditing_status"));
        if(status == 0)
        {
            editButton.setEnabled(false);
            editButton.setBackgroundResource(R.color.layout_bg_white);
            editButton.setTextColor(fragment.getResources().getColor(R.color.text_light_blue));
            editButton.setText(fragment.getResources().getString(R.string.activity_service_confirm_verify));
        }
        else if(status == 1)
        {
            editButton.setEnabled(true);
            editButton.setBackgroundResource(R.color.layout_bg_light_blue);
            editButton.setTextColor(fragment.getResources().getColor(R.color.text_white));
            editButton.setText(fragment.getResources().getString(R.string.activity_service_confirm_edit));
            editButton.setOnClickListener(new ServiceEditClickListener(this, position));
        }
        else if(status == 2)
        {
            editButton.setEnabled(false);
            editButton.setBackgroundResource(R.color.layout_bg_white);
            editButton.setTextColor(fragment.getResources().getColor(R.color.text_red));
            editButton.setText(fragment.getResources().getString(R.string.activity_service_confirm_failed));
        }

        return layout;
    }
}
