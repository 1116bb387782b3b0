/*
 * Starts a new LoginThread on each click, so repeated taps launch separate login threads that run
 * side by side.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new LoginThread(activity).start();
    }
}
