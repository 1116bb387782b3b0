/*
 * Opens WalletActivity when the money row is tapped, building the intent with the fragment's saved
 * activity and starting it through AuthenticationFragment without a result.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonlinecoach.WalletActivity;

class AuthenticationWalletClickListener implements View.OnClickListener
{
    final AuthenticationFragment fragment;

    AuthenticationWalletClickListener(AuthenticationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, WalletActivity.class);
        fragment.startActivity(intent);
    }
}
