/*
 * Opens SetPasswordActivity from the withdrawal screen, passing the extra ActivityKey with the
 * value forget in a bundle.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ForgetPasswordListener implements View.OnClickListener {

    final WithDrawalActivity activity;

    ForgetPasswordListener(WithDrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, SetPasswordActivity.class);
        Bundle bundle = new Bundle();  //用于activity传输数据
        bundle.putString("ActivityKey", "forget");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
