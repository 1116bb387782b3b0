/*
 * Opens UserDataActivity when the coach-info row is tapped, building the intent with the
 * fragment's saved activity and starting it through AuthenticationFragment without a result.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.UserDataActivity;

class AuthenticationUserDataClickListener implements View.OnClickListener
{
    final AuthenticationFragment fragment;

    AuthenticationUserDataClickListener(AuthenticationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, UserDataActivity.class);
        fragment.startActivity(intent);
    }
}
