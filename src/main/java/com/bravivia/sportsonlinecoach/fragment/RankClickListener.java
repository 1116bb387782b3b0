/*
 * Opens RankActivity when clicked, using the host HomeFragment's activity field as the intent
 * context and starting the screen through that fragment.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.RankActivity;

class RankClickListener implements View.OnClickListener
{
    final HomeFragment host;

    RankClickListener(HomeFragment fragment)
    {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(host.activity, RankActivity.class);
        host.startActivity(intent);
    }
}
