/*
 * Back button on the notice list: it returns result code 2 with System_Notice_Key set to true,
 * then finishes, so the caller can tell the list was left through this button.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class SystemNoticeBackListener implements View.OnClickListener {

    private final SystemNoticeActivity activity;

    SystemNoticeBackListener(SystemNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 返回
        Intent intent = new Intent();
        intent.putExtra("System_Notice_Key", true);
        activity.setResult(2, intent);
        activity.finish();
    }
}
