package com.bravivia.sportsonlinecoach.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around one PullableScrollView, its first child. Pulling the scroll view down
 * from its top moves it down and draws a spinner in the gap; let go past refreshDistance, the
 * listener's onRefresh runs and the spinner turns until refreshFinish.
 */
public class PullToRefreshLayout extends FrameLayout {
    private static final int SPINNER_COLOR = 0xFF2C9AE8;

    private PullToRefreshListener refreshListener;
    private float refreshDistance;
    private float pullDistance = 0;
    private float lastY;
    private boolean refreshing = false;
    private int spinnerAngle = 0;
    private Paint paint;
    private RectF spinnerRect = new RectF();

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3 this is 180 pixels, and the spinner radius is a fifth of it, 36.
        refreshDistance = 60 * density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(SPINNER_COLOR);
    }

    public void setOnRefreshListener(PullToRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Ends the refresh: the spinner goes and the content moves back. The result the caller
     * passes (0 for success) does not change how it closes.
     */
    public void refreshFinish(int refreshResult) {
        refreshing = false;
        setPullDistance(0);
    }

    private boolean canPullDown() {
        View content = getChildAt(0);
        return content instanceof PullableScrollView && ((PullableScrollView) content).canPullDown();
    }

    private void setPullDistance(float distance) {
        pullDistance = distance;
        View content = getChildAt(0);
        if (content != null) {
            // Translation moves the content without a new layout, opening the gap that the spinner
            // is drawn in.
            content.setTranslationY(distance);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A pull starts only on a downward move while the scroll view is at its top. Once
                // started, it follows the finger both ways until it is back at 0.
                if (!refreshing && (pullDistance > 0 || (dy > 0 && canPullDown()))) {
                    if (pullDistance == 0) {
                        // The content stops following the finger once the pull begins.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // The content moves half as far as the finger.
                    setPullDistance(Math.max(0, pullDistance + dy / 2));
                    // The moves of a pull are not passed to the children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && pullDistance > 0) {
                    // At half speed the finger must travel twice refreshDistance to get here, 360
                    // pixels at density 3.
                    if (pullDistance >= refreshDistance) {
                        refreshing = true;
                        // The content is held at refreshDistance while refreshing, and touches
                        // then go to the children as usual.
                        setPullDistance(refreshDistance);
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else {
                        setPullDistance(0);
                    }
                    // The up or cancel that ends a pull is kept from the children, which were
                    // cancelled when the pull began.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pullDistance > 0) {
            float radius = refreshDistance / 5;
            float cx = getWidth() / 2f;
            // The spinner sits in the middle of the gap and stops moving once the gap reaches
            // refreshDistance.
            float cy = Math.min(pullDistance, refreshDistance) / 2;
            spinnerRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            if (refreshing) {
                // The arc turns 10 degrees about every 16 ms. The loop ends once refreshFinish
                // sets pullDistance to 0, because nothing is drawn then.
                canvas.drawArc(spinnerRect, spinnerAngle, 270, false, paint);
                spinnerAngle = (spinnerAngle + 10) % 360;
                postInvalidateDelayed(16);
            } else {
                // While pulling, the circle closes as the pull nears refreshDistance.
                canvas.drawArc(spinnerRect, -90, 360 * Math.min(1, pullDistance / refreshDistance), false, paint);
            }
        }
    }
}
