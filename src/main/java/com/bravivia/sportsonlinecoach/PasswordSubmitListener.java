package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PasswordSubmitListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    private final EditText passwordField;
    private final EditText confirmField;

    PasswordSubmitListener(SetPasswordActivity activity, EditText passwordField, EditText confirmField) {
        this.activity = activity;
        this.passwordField = passwordField;
        this.confirmField = confirmField;
    }

    @Override
    public void onClick(View v) {
        // Checks run top to bottom and only the first failure is reported: empty password,
        // password under 6 characters, empty confirmation, confirmation under 6 characters, then
        // mismatch. For example "abc" fails the length check, and "abcdef" with "abcdeg" reaches
        // the mismatch toast.
        if (passwordField.getText().toString().length() <= 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.activity_set_pay_password_password_null), Toast.LENGTH_SHORT).show();
        } else if (passwordField.getText().toString().length() < 6 && passwordField.getText().toString().length() > 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.activity_set_pay_password_password_not_enough), Toast.LENGTH_SHORT).show();
        } else if (confirmField.getText().toString().length() <= 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.activity_set_pay_password_password_again), Toast.LENGTH_SHORT).show();
        } else if (confirmField.getText().toString().length() < 6 && confirmField.getText().toString().length() > 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.activity_set_pay_password_password_not_enough), Toast.LENGTH_SHORT).show();
        } else if (!passwordField.getText().toString().equals(confirmField.getText().toString())) {
            Toast.makeText(activity, activity.getResources().getString(R.string.activity_set_pay_password_password_different), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "重置成功！！", Toast.LENGTH_SHORT).show();


            // A caller marked "forget" just returns to the previous screen; any other value
            // continues to bank card binding.
            if (activity.fromActivity.equals("forget")) {
                activity.finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, BindBankCardActivity.class);
                activity.startActivity(intent);   //jump to BindBankCardActivity
                // Finishing after startActivity removes this screen from the back stack, so Back
                // from the next screen skips it.
                activity.finish();
            }
        }
    }
}
