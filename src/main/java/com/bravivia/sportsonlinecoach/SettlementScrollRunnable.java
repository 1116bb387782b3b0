/*
 * Scrolls the settlement date strip to its far end, preselects the last date item and gives every
 * item a click listener. The scroll target is dateContainer's width, so the container must already
 * be measured for the scroll to reach the end.
 */
package com.bravivia.sportsonlinecoach;

import android.widget.LinearLayout;
import android.widget.TextView;

class SettlementScrollRunnable implements Runnable {

    final SettlementAndWithdrawalActivity activity;

    SettlementScrollRunnable(SettlementAndWithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 在滚轴视图中移动到底层，并缓慢滚动一下
        activity.dateScroll.smoothScrollTo(activity.dateContainer.getWidth(), (int) activity.dateScroll.getY());
        // Only the last entry starts selected with white text; the others keep the look their
        // layout gives them.
        for (int i = 0; i < activity.dateViews.size(); i++) {
            final LinearLayout dateView = (LinearLayout) activity.dateViews.get(i);
            final TextView yearView = dateView.findViewById(R.id.tv_up);
            final TextView monthView = dateView.findViewById(R.id.tv_down);
            if (i == activity.dateViews.size() - 1) {
                // 选中
                dateView.setSelected(true);
                yearView.setTextColor(activity.getResources().getColor(R.color.text_white));
                monthView.setTextColor(activity.getResources().getColor(R.color.text_white));
            }

            // Each listener holds its own item views, so a click can highlight that item and reset
            // the rest.
            dateView.setOnClickListener(new SettlementItemClickListener(this, dateView, yearView, monthView));
        }

    }
}
