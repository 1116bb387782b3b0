/*
 * Opens RegisterActivity on top of the login screen, leaving LoginActivity on the back stack so
 * that pressing back returns to it.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
