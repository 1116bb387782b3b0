/*
 * Vertical picker that draws items from a WheelAdapter around a highlighted middle slot. Drags
 * feed scrollItems, which adds to offset and steps currentItem, notifying listeners, whenever
 * offset passes half an item height. On release a Scroller may fling, and the scrolling runnable
 * drives it frame by frame, then animates offset back to 0. Cyclic mode wraps indices when
 * stepping and drawing; otherwise movement stops at the ends.
 */
package com.bravivia.wheelview.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A vertical wheel: the current item in the middle between two lines, its neighbours above and
 * below. Dragging or flinging moves through the items and settles on one.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int SETTLE_DURATION = 300;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;

	// How far the items are drawn below their places, within half an item either way.
	private int offset;
	private float lastTouchY;
	/**
	 * Scroller position already applied, so each frame scrolls only by the change since the
	 * previous one.
	 */
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private final Scroller scroller;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;

	private final Runnable scrolling = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				scrollItems(y - lastScrollerY);
				lastScrollerY = y;
			}
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else if (offset != 0) {
				// Settle on the item nearest the middle.
				lastScrollerY = 0;
				// Animates from 0 to -offset, e.g. offset 20 scrolls -20 px over 300 ms so offset
				// ends at 0; lastScrollerY is reset first because this scroll starts from 0.
				scroller.startScroll(0, 0, 0, -offset, SETTLE_DURATION);
				postOnAnimation(this);
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics());
		itemHeight = (int) (textSize * 2);
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(0xFF999999);
		currentPaint.setTextSize(textSize * 1.1f);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setColor(0xFF333333);
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(2);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		offset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to index (wrapped when cyclic) and tells the listeners if the item changed. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic || count == 0) {
				return;
			}
			// Wraps negatives too: with 10 items, -1 becomes ((-1%10)+10)%10 = 9 and 12 becomes 2.
			index = ((index % count) + count) % count;
		}
		// A direct set drops any partial drag offset; setCurrentItemKeepingOffset restores it when
		// stepping during a scroll.
		offset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Iterating a copy lets a listener add listeners without a concurrent modification
			// error.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	/** When cyclic, the item after the last one is the first. */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	// Moves the items down by dy pixels, stepping the current item as each one passes the middle.
	private void scrollItems(int dy) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		offset += dy;
		// With itemHeight 60 and offset 70, one step moves to the previous item and leaves offset
		// 10; without cyclic, stepping stops at item 0.
		while (offset > itemHeight / 2 && (cyclic || currentItem > 0)) {
			offset -= itemHeight;
			setCurrentItemKeepingOffset(currentItem - 1);
		}
		while (offset < -itemHeight / 2 && (cyclic || currentItem < count - 1)) {
			offset += itemHeight;
			setCurrentItemKeepingOffset(currentItem + 1);
		}
		// Clearing offset and force-finishing the scroller halts a fling that has reached an end,
		// so the settle step has nothing left to do.
		if (!cyclic && ((currentItem <= 0 && offset > 0) || (currentItem >= count - 1 && offset < 0))) {
			// Stop at the first or last item.
			offset = 0;
			scroller.forceFinished(true);
		}
		invalidate();
	}

	private void setCurrentItemKeepingOffset(int index) {
		int kept = offset;
		setCurrentItem(index);
		offset = kept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// One tracker lasts from the first event of a gesture until release, where it is recycled.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			removeCallbacks(scrolling);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is truncated to whole pixels and lastTouchY advances by that amount only, so
			// fractional movement carries over to the next event.
			int dy = (int) (event.getY() - lastTouchY);
			if (dy != 0) {
				lastTouchY += dy;
				scrollItems(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollerY = 0;
			// Slow releases skip the fling but still post the runnable, which then only settles
			// the offset.
			if (Math.abs(velocity) > minFlingVelocity) {
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			}
			postOnAnimation(scrolling);
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centreY = getHeight() / 2;
		int top = centreY - itemHeight / 2;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		// Rows drawn each side of the middle cover half the height plus one spare for the offset;
		// e.g. height 300 with itemHeight 60 gives 150/60+1 = 3.
		int half = centreY / itemHeight + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			Paint paint = i == 0 ? currentPaint : itemPaint;
			// Subtracting half of ascent plus descent centres the text vertically on its row.
			float y = centreY + i * itemHeight + offset - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}
}
