/*
 * Opens the detail screen for a tapped notice, passing its index and its type, time and content,
 * with request code 2. The index is also stored in activity.noticeIndex so it is at hand when the
 * result comes back.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class SystemNoticeItemClickListener implements AdapterView.OnItemClickListener {

    private final SystemNoticeActivity activity;

    SystemNoticeItemClickListener(SystemNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size open nothing.
        if (position < activity.noticeList.size()) {
            HashMap<String, String> notice = (HashMap<String, String>) activity.noticeList.get(position);
            // 跳转到详情页
            Intent intent = new Intent(activity, SystemNoticeDetailActivity.class);
            intent.putExtra("Key_NoticeIndex", position);
            intent.putExtra("System_Notice_type", notice.get("System_Notice_type"));
            intent.putExtra("System_Notice_time", notice.get("System_Notice_time"));
            intent.putExtra("System_Notice_content", notice.get("System_Notice_content"));
            activity.startActivityForResult(intent, 2);
            // 记录下标
            activity.noticeIndex = position;
        }
    }
}
