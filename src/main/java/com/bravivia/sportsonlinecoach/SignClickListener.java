/*
 * Click listener for the sign screen; the return button finishes the activity, and clicks from any
 * other view id are ignored.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

// 监听
class SignClickListener implements View.OnClickListener {

    private final SignActivity activity;

    SignClickListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_return:
                // 返回
                activity.finish();
                break;
        }
    }
}
