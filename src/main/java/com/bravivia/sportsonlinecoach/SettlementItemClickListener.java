package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class SettlementItemClickListener implements View.OnClickListener {
    private final LinearLayout dateView;
    private final TextView tvWeekofdayUp;
    private final TextView tvWeekofdayDown;
    final SettlementScrollRunnable owner;

    SettlementItemClickListener(SettlementScrollRunnable owner, LinearLayout dateView, TextView tvWeekofdayUp, TextView tvWeekofdayDown) {
        this.owner = owner;
        this.dateView = dateView;
        this.tvWeekofdayUp = tvWeekofdayUp;
        this.tvWeekofdayDown = tvWeekofdayDown;
    }

    @Override
    public void onClick(View view) {
        dateView.setSelected(true);
        tvWeekofdayUp.setTextColor(owner.activity.getResources().getColor(R.color.text_white));
        tvWeekofdayDown.setTextColor(owner.activity.getResources().getColor(R.color.text_white));

        for (int i = 0; i < owner.activity.dateViews.size(); i++) {
            final TextView tvWeekofdayUp = (TextView) ((LinearLayout) owner.activity.dateViews.get(i)).findViewById(R.id.tv_up);
            final TextView tvWeekofdayDown = (TextView) ((LinearLayout) owner.activity.dateViews.get(i)).findViewById(R.id.tv_down);
            if (!((LinearLayout) owner.activity.dateViews.get(i)).equals(dateView)) {
                // 未选中
                ((LinearLayout) owner.activity.dateViews.get(i)).setSelected(false);
                tvWeekofdayUp.setTextColor(owner.activity.getResources().getColor(R.color.text_gray));
                tvWeekofdayDown.setTextColor(owner.activity.getResources().getColor(R.color.text_gray));
            }
        }
    }
}
