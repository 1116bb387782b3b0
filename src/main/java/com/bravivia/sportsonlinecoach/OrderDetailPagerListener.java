package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Toast;

/**
 * 订单详情页面中的翻页的监听事件
 */
@SuppressWarnings("deprecation")
class OrderDetailPagerListener implements View.OnClickListener {
    final GymOrderDetailActivity activity;

    OrderDetailPagerListener(GymOrderDetailActivity gymOrderDetailActivity) {
        activity = gymOrderDetailActivity;
    }

    /**
     * Dispatches on the view id, so one instance serves all four pager buttons and the return
     * button. The second argument to showPage is animLeft when moving forward and animRight when
     * moving back. Any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_ImgRight:
                // currentPage is updated before showPage so that the new page number is the one
                // rendered.
                activity.currentPage++;
                activity.showPage(activity.currentPage, activity.animLeft);
                break;
            case R.id.order_ImgLeft:
                activity.currentPage--;
                activity.showPage(activity.currentPage, activity.animRight);
                break;
            case R.id.order_ImgLast:
                // If the last page is already shown, only a toast appears and the page is not
                // redrawn.
                if (activity.currentPage == activity.pageCount) {
                    Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
                    break;
                }
                activity.currentPage = activity.pageCount;
                activity.showPage(activity.currentPage, activity.animLeft);
                break;
            case R.id.order_ImgFirst:
                // If the first page is already shown, only a toast appears and the page is not
                // redrawn.
                if (activity.currentPage == 1) {
                    Toast.makeText(activity, "已经是第一页了", Toast.LENGTH_SHORT).show();
                    break;
                }
                activity.currentPage = 1;
                activity.showPage(activity.currentPage, activity.animRight);
                break;
            case R.id.order_btnReturn:
                activity.finish();
                break;
        }
    }
}
