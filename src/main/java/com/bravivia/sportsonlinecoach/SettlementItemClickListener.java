/*
 * Click listener for one month item in the settlement date strip; it makes the clicked item the
 * only selected one. The clicked item is marked selected with white year and month text. Every
 * other entry in activity.dateViews is then unselected and turned gray. The loop skips the entry
 * equal to dateView, so the clicked item keeps its selected state and white text.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class SettlementItemClickListener implements View.OnClickListener {
    private final LinearLayout dateView;
    private final TextView yearView;
    private final TextView monthView;
    final SettlementScrollRunnable owner;

    SettlementItemClickListener(SettlementScrollRunnable owner, LinearLayout dateView, TextView yearView, TextView monthView) {
        this.owner = owner;
        this.dateView = dateView;
        this.yearView = yearView;
        this.monthView = monthView;
    }

    @Override
    public void onClick(View view) {
        dateView.setSelected(true);
        yearView.setTextColor(owner.activity.getResources().getColor(R.color.text_white));
        monthView.setTextColor(owner.activity.getResources().getColor(R.color.text_white));

        for (int i = 0; i < owner.activity.dateViews.size(); i++) {
            // Looks up the same tv_up and tv_down ids the runnable reads, once for each entry.
            final TextView itemYearView = ((LinearLayout) owner.activity.dateViews.get(i)).findViewById(R.id.tv_up);
            final TextView itemMonthView = ((LinearLayout) owner.activity.dateViews.get(i)).findViewById(R.id.tv_down);
            if (!((LinearLayout) owner.activity.dateViews.get(i)).equals(dateView)) {
                // 未选中
                ((LinearLayout) owner.activity.dateViews.get(i)).setSelected(false);
                itemYearView.setTextColor(owner.activity.getResources().getColor(R.color.text_gray));
                itemMonthView.setTextColor(owner.activity.getResources().getColor(R.color.text_gray));
            }
        }
    }
}
