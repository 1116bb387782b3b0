/*
 * Opens SetActivity, without expecting a result, when the settings button of
 * AuthenticationFragment is tapped, using the fragment's saved activity as context.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.SetActivity;

class AuthenticationSetClickListener implements View.OnClickListener
{
    final AuthenticationFragment fragment;

    AuthenticationSetClickListener(AuthenticationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, SetActivity.class);
        fragment.startActivity(intent);
    }
}
