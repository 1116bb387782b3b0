/*
 * Recenters the password panel within the part of the window left visible by the soft keyboard,
 * each time the popup's view tree lays out.
 */
package com.bravivia.sportsonlinecoach;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final WithdrawClickListener owner;
    private final LinearLayout popupLayout;

    PopupLayoutListener(WithdrawClickListener owner, LinearLayout popupLayout) {
        this.owner = owner;
        this.popupLayout = popupLayout;
    }

    @Override
    public void onGlobalLayout() {
        //获取可见区域
        Rect rect = new Rect();
        owner.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //屏幕高度
        int rootViewHeight = owner.activity.getWindow().getDecorView().getRootView().getHeight();
        //计算出可见屏幕的高度
        int displayHeight = rect.bottom;
        //获得键盘高度
        int heightDiff = rootViewHeight - displayHeight;

        // Fresh params each pass replace any set before, keeping wrap-content size plus the
        // computed top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This reduces to (rect.bottom - panel height) / 2. With a 1920-pixel root, a visible
        // bottom of 1200 and a 400-pixel panel, the margin is 400, centring the panel above the
        // keyboard.
        int margin = (rootViewHeight - heightDiff - popupLayout.getHeight())/2;
        layoutParams.topMargin = margin;
        popupLayout.setLayoutParams(layoutParams);
    }
}
