/*
 * Opens SetTeachActivity from the fragment with plain startActivity. Unlike the add-service
 * button, no result comes back to the fragment.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.SetTeachActivity;

class OpenSetTeachListener implements View.OnClickListener
{
    OpenSetTeachListener(ServiceFragment fragment)
    {
        this.fragment = fragment;
    }

    final ServiceFragment fragment;

    public void onClick(final View v)
    {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, SetTeachActivity.class);
        fragment.startActivity(intent);
    }
}
