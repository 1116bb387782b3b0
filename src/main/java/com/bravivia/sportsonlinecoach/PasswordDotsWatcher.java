/*
 * Keeps the six password dots in step with the password field. After each edit it shows the dot
 * for the last typed character and hides the dot after it, so deleting a character hides that
 * character's dot.
 */
package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class PasswordDotsWatcher implements TextWatcher {

    final WithdrawClickListener owner;
    private final EditText passwordEdit;
    private final ImageView[] dotViews;

    PasswordDotsWatcher(WithdrawClickListener owner, EditText passwordEdit, ImageView[] dotViews) {
        this.owner = owner;
        this.passwordEdit = passwordEdit;
        this.dotViews = dotViews;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //获取密码框的长度
        int length = passwordEdit.getText().toString().length();

        //将对应长度的密码点设置为可见
        if ((length - 1) < 0)
        {
            dotViews[0].setVisibility(View.VISIBLE);
        }
        else
        {
            // For length 3, dot index 2 is shown.
            dotViews[length - 1].setVisibility(View.VISIBLE);
        }

        //将下一位的密码点设置为隐藏
        if ((length + 1) <= dotViews.length)
        {
            // Index length exists only while length is below the array size. After deleting from 4
            // to 3 characters, dot 3 is hidden; at length 6 there is no next dot.
            if (dotViews[length].getVisibility() == View.VISIBLE)
                dotViews[length].setVisibility(View.INVISIBLE);
        }
    }
}
