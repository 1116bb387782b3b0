/*
 * Delete button on a notice detail screen: it returns the notice index with result code 2, unlike
 * confirm's 3, reusing the launching intent, then finishes.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class SystemNoticeDetailDeleteListener implements View.OnClickListener {

    private final SystemNoticeDetailActivity activity;

    SystemNoticeDetailDeleteListener(SystemNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        intent.putExtra("Key_NoticeIndex", activity.noticeIndex);
        activity.setResult(2, intent);
        activity.finish();
    }
}
