/*
 * Opens AddEditServiceActivity from the fragment with request code 0, so the activity's result is
 * delivered back to the fragment's onActivityResult.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.AddEditServiceActivity;

class OpenAddServiceListener implements View.OnClickListener
{
    final ServiceFragment fragment;

    OpenAddServiceListener(ServiceFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(final View v)
    {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, AddEditServiceActivity.class);
        fragment.startActivityForResult(intent, 0);
    }
}
