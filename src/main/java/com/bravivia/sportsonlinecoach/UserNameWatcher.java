/*
 * Recolors the user name field as it is typed: gray while activity.isValidPhone rejects the text,
 * and light blue once it accepts it. Only afterTextChanged acts; beforeTextChanged and
 * onTextChanged are empty.
 */
package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

class UserNameWatcher implements TextWatcher {
    final LoginActivity activity;

    UserNameWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (!activity.isValidPhone(text))
            activity.userNameEdit.setTextColor(activity.getResources().getColor(R.color.text_gray));
        else
            activity.userNameEdit.setTextColor(activity.getResources().getColor(R.color.text_light_blue));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}
