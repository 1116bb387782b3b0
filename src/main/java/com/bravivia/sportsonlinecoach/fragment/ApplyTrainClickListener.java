/*
 * Opens ApplyTrainActivity when clicked. AuthenticationFragment attaches it to the
 * publish-training row, and it starts the screen through the fragment, using the fragment's saved
 * activity as context.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.ApplyTrainActivity;

class ApplyTrainClickListener implements View.OnClickListener
{
    final AuthenticationFragment fragment;

    ApplyTrainClickListener(AuthenticationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, ApplyTrainActivity.class);
        fragment.startActivity(intent);
    }
}
