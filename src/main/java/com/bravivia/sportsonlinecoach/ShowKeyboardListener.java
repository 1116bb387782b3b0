/*
 * Click handler for the payment-password field that asks the input method service to show the soft
 * keyboard for that field.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardListener implements View.OnClickListener {

    final WithdrawClickListener owner;
    private final EditText passwordEdit;

    ShowKeyboardListener(WithdrawClickListener owner, EditText passwordEdit) {
        this.owner = owner;
        this.passwordEdit = passwordEdit;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputMethod = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        inputMethod.showSoftInput(passwordEdit, 0);
    }
}
