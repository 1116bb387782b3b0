/*
 * Binds each row of the advice list. For a position it reuses or inflates the row view, then reads
 * a string map from the same list that was handed to SimpleAdapter. It fills the time, user-text
 * and service-text labels, using format strings from the owning activity, which also supplies the
 * inflater service.
 */
package com.bravivia.sportsonlinecoach;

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

class AdviceListAdapter extends SimpleAdapter{

    final AdviceActivity activity;
    private LayoutInflater inflater;

    /**
     * Same list object as the data given to SimpleAdapter, cast to ArrayList; each element must be
     * a HashMap<String, String> for the cast in getView to hold.
     */
    private ArrayList items;

    public AdviceListAdapter(AdviceActivity activity, Context context, List<? extends Map<String, ?>> data, int resource,
                             String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = (ArrayList) data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflate only when the list has no recycled row to hand back; a recycled row already
        // holds the three labels and is simply refilled below.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.view_advice,null);
        }

        TextView txtTime = convertView.findViewById(R.id.view_advice_txtTime);
        TextView txtUserText = convertView.findViewById(R.id.view_advice_txtUserText);

        TextView txtServiceText = convertView.findViewById(R.id.view_advice_txtServiceText);


        HashMap<String, String> section = (HashMap<String, String>) items.get(position);

        txtTime.setText(section.get("advice_time"));

        String userText = section.get("advice_user_text");
        txtUserText.setText(String.format(activity.getString(R.string.activity_advice_message_userText), userText));

        String serviceText = section.get("advice_service_text");
        // An empty reply shows a fixed message in place of the formatted service text.
        if (serviceText.isEmpty())
            txtServiceText.setText(activity.getString(R.string.activity_advice_message_text1));
        else
            txtServiceText.setText(String.format(activity.getString(R.string.activity_advice_message_serviceText), serviceText));

        return convertView;

    }

}
