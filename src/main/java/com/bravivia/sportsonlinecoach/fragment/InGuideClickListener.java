/*
 * Opens InGuideActivity when clicked, using the host HomeFragment's activity field as the intent
 * context and starting the screen through that fragment.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.InGuideActivity;

class InGuideClickListener implements View.OnClickListener
{
    final HomeFragment host;

    InGuideClickListener(HomeFragment fragment)
    {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(host.activity, InGuideActivity.class);
        host.startActivity(intent);
    }
}
