/*
 * Opens SystemNoticeActivity for a result with request code 0 when the notice row is tapped.
 * Because the fragment starts it, the result returns to AuthenticationFragment.onActivityResult.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.SystemNoticeActivity;

class AuthenticationNoticeClickListener implements View.OnClickListener
{
    final AuthenticationFragment fragment;

    AuthenticationNoticeClickListener(AuthenticationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, SystemNoticeActivity.class);
        fragment.startActivityForResult(intent, 0);
    }
}
