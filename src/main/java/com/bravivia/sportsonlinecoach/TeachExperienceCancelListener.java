/*
 * Cancel button on the teaching experience screen: it hides the soft keyboard through the input
 * field's window token, then finishes without setting a result.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class TeachExperienceCancelListener implements View.OnClickListener {

    private final TeachExperienceActivity activity;
    private final EditText inputText;            // 输入框

    TeachExperienceCancelListener(TeachExperienceActivity activity, EditText input) {
        this.activity = activity;
        inputText = input;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        activity.finish();
    }
}
