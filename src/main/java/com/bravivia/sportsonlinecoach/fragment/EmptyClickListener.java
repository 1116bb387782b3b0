/*
 * Click listener whose onClick does nothing; the fragment passed in is only stored.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final AuthenticationFragment fragment;

    EmptyClickListener(AuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
