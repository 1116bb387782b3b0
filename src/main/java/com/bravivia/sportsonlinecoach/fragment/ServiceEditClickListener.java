/*
 * Opens AddEditServiceActivity for the service at a fixed list position. The result returns with
 * request code 0 to the adapter's fragment.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivia.sportsonlinecoach.AddEditServiceActivity;

class ServiceEditClickListener implements View.OnClickListener
{
    final ServiceListAdapter adapter;
    private final int position;

    ServiceEditClickListener(ServiceListAdapter adapter, int position)
    {
        this.adapter = adapter;
        // The position is captured when the listener is made, so if the adapter's items change
        // afterwards, a click reads whatever entry is then at this index.
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.fragment.activity, AddEditServiceActivity.class);
        Bundle bundle = new Bundle();
        // The item's "service_id" string is parsed to an int; a null or non-numeric value throws
        // NumberFormatException on click.
        bundle.putInt("service_id",Integer.parseInt(adapter.items.get(position).get("service_id")));
        intent.putExtras(bundle);
        adapter.fragment.startActivityForResult(intent, 0);
    }
}
