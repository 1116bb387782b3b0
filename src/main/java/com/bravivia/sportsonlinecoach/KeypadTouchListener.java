/*
 * Touch handler shared by the cancel and confirm buttons of the payment-password popup. On press
 * it gives the touched button the highlighted background and white text. On release it restores
 * the normal look and acts: cancel dismisses the activity's popup, while confirm first checks the
 * length of the typed password.
 */
package com.bravivia.sportsonlinecoach;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

class KeypadTouchListener implements View.OnTouchListener {

    final WithdrawClickListener owner;
    private final Button cancelButton;
    private final Button confirmButton;
    private final EditText passwordEdit;

    KeypadTouchListener(WithdrawClickListener owner, Button cancelButton, Button confirmButton, EditText passwordEdit) {
        this.owner = owner;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.passwordEdit = passwordEdit;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = false;
        Button button = (Button) view;
        // Returning true for the press is what makes Android deliver the matching release event of
        // the same gesture to this listener.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundResource(R.drawable.layoutshape_gray_corner_blue_solid);
            button.setTextColor(owner.activity.getResources().getColor(R.color.text_white));
            result = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundResource(R.drawable.layoutshape_gray_corner);
            button.setTextColor(owner.activity.getResources().getColor(R.color.text_gray));
            result = true;
            // Buttons are matched by identity against the two passed in, since one listener
            // instance serves both.
            if (button.equals(cancelButton))
                owner.activity.popupWindow.dismiss();
            else if (button.equals(confirmButton)) {
                // Fewer than 6 characters is rejected, with separate messages for an empty and a
                // short password. 6 or more is accepted and closes the popup.
                if (passwordEdit.getText().toString().length() <= 0)
                    Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.activity_withdrawal_password_null), Toast.LENGTH_LONG).show();
                else if (passwordEdit.getText().toString().length() < 6 && passwordEdit.getText().toString().length() > 0)
                    Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.activity_withdrawal_password_not_enough), Toast.LENGTH_LONG).show();
                else {
                    // A length of 6 or more, for example 6, just closes the popup; this class
                    // sends the password nowhere.
                    owner.activity.popupWindow.dismiss();
                }

            }
            else
                result = false;
        }

        // Events other than press and release, such as a move, return false, as does a release on
        // any button other than cancel or confirm.
        return result;
    }
}
