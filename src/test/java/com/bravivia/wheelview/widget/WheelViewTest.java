package com.bravivia.wheelview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	private WheelView wheel;
	private int itemHeight;
	private final List<String> changes = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		wheel = new WheelView(activity);
		activity.setContentView(wheel, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
		shadowOf(Looper.getMainLooper()).idle();
		itemHeight = wheel.getHeight() / 5;
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(oldValue + "->" + newValue);
			}
		});
	}

	// Drags the finger by dy pixels slowly enough not to fling, then lets the wheel settle.
	private void drag(float dy) {
		long t = SystemClock.uptimeMillis();
		float y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 150, y + dy / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 150, y + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 150, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
	}

	@Test
	public void adaptersShowTheirItems() {
		NumericWheelAdapter numbers = new NumericWheelAdapter(1, 12, "%02d");
		assertEquals(12, numbers.getItemsCount());
		assertEquals("01", numbers.getItem(0));
		assertEquals("12", numbers.getItem(11));
		assertNull(numbers.getItem(12));
		ArrayWheelAdapter names = new ArrayWheelAdapter(new ArrayList<String>(Arrays.asList("工行", "建行")));
		assertEquals(2, names.getItemsCount());
		assertEquals("建行", names.getItem(1));
	}

	@Test
	public void dragUpTellsEachStepAndSettles() {
		wheel.setAdapter(new NumericWheelAdapter(120, 249, "%02d"));
		drag(-2.3f * itemHeight);
		assertEquals(2, wheel.getCurrentItem());
		assertEquals(Arrays.asList("0->1", "1->2"), changes);
	}

	@Test
	public void cyclicWrapsFromLastToFirst() {
		wheel.setAdapter(new StringArrayWheelAdapter(new String[] { "00", "01", "02" }));
		wheel.setCyclic(true);
		wheel.setCurrentItem(2);
		drag(-itemHeight);
		assertEquals(0, wheel.getCurrentItem());
		wheel.setCurrentItem(-1);
		assertEquals(2, wheel.getCurrentItem());
		assertEquals(Arrays.asList("0->2", "2->0", "0->2"), changes);
	}

	@Test
	public void notCyclicStopsAtLast() {
		wheel.setAdapter(new StringArrayWheelAdapter(new String[] { "00", "01", "02" }));
		wheel.setCurrentItem(2);
		drag(-itemHeight);
		assertEquals(2, wheel.getCurrentItem());
		assertEquals(Arrays.asList("0->2"), changes);
	}
}
