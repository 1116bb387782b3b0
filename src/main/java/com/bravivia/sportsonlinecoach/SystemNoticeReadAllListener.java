/*
 * Marks every unread notice in activity.noticeList as read by changing its map in place, then has
 * the adapter redraw so the red markers disappear. Notices with other values are left as they are.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;

import java.util.HashMap;

// 全部标为已读
class SystemNoticeReadAllListener implements View.OnClickListener {

    private final SystemNoticeActivity activity;

    SystemNoticeReadAllListener(SystemNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.noticeList.size(); i++) {
            HashMap<String, String> notice = (HashMap<String, String>) activity.noticeList.get(i);
            String isRead = notice.get("System_Notice_read");
            if (isRead.equals("unRead")) {
                // 修改为已读
                notice.put("System_Notice_read", "read");
            }
        }
        // Needed because the adapter reads these same maps; without the call, visible rows keep
        // their old markers until they are rebound.
        activity.noticeAdapter.notifyDataSetChanged();
    }
}
