/*
 * Handles the return button and the four page buttons of the expense detail screen in one
 * listener, choosing the action by view id. Each page move updates the activity's current page and
 * then asks the activity to show that page with a slide animation.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Toast;

/** 翻页查看监听器 */
class GymExpenseDetailPagerClickListener implements View.OnClickListener {
	
	final GymExpenseDetailActivity activity;

	GymExpenseDetailPagerClickListener(
			GymExpenseDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_btnReturn:
			// 返回按钮
			activity.finish();
			break;
		case R.id.order_ImgFirst:
			// 第一页按钮
			if (activity.currentPage == 1) {
				Toast.makeText(activity, "已经是第一页了", Toast.LENGTH_SHORT).show();
				
			} else {
				activity.currentPage = 1;
				// The second argument to showPage is animRight when moving back and animLeft when moving
				// forward.
				activity.showPage(activity.currentPage, activity.animRight);
			}
			break;
		case R.id.order_ImgLeft:
			// 前一页按钮
			activity.currentPage--;
			activity.showPage(activity.currentPage, activity.animRight);
			
			break;
		case R.id.order_ImgRight:
			// 后一页按钮
			activity.currentPage++;
			activity.showPage(activity.currentPage, activity.animLeft);
			
			break;
		case R.id.order_ImgLast:
			// 最后一页按钮
			if (activity.currentPage == activity.pageCount) {
				Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			} else {
				activity.currentPage = activity.pageCount;
				activity.showPage(activity.currentPage, activity.animLeft);
			}
			break;
		}
		
	}
}
