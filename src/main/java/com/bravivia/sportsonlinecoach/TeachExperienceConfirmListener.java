/*
 * Confirm button on the teaching experience screen: it returns result code 1001 with the
 * experience id under "ID", hides the soft keyboard through the input field's window token, then
 * finishes.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class TeachExperienceConfirmListener implements View.OnClickListener {

    private final TeachExperienceActivity activity;
    private final EditText inputText;            // 输入框

    TeachExperienceConfirmListener(TeachExperienceActivity activity, EditText input) {
        this.activity = activity;
        inputText = input;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("ID", activity.experienceId);
        // The result is set before finish so that it is delivered to the caller.
        activity.setResult(1001, intent);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        activity.finish();
    }
}
