/*
 * Checks the order tab's entry rows, its pull-to-refresh timing and the venue order detail screens
 * under Robolectric. The row test pairs each row id with the list screen class it should open. The
 * detail tests page through a three-page list with the arrow and first/last buttons and open each
 * row's confirm dialog. Helpers build rows through the page's adapter and feed raw touch events
 * for the pull.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bravivia.sportsonlinecoach.fragment.OrderFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Test
	public void orderTabOpensTheListsAndRefreshesByPulling() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		View tab = ((OrderFragment) Session.tab(hall, 1)).getView();
		assertEquals("教练订单", ((TextView) tab.findViewById(R.id.tv_order_title)).getText().toString());
		// rows and screens are parallel arrays: the today row opens WaitExpenseActivity just as
		// the expense row does, so that class appears twice.
		int[] rows = { R.id.linearlayout_order_all, R.id.linearlayout_order_payment,
				R.id.linearlayout_order_expense, R.id.Relativelayout_order_today };
		Class<?>[] screens = { AllOrderActivity.class, WaitPayActivity.class, WaitExpenseActivity.class,
				WaitExpenseActivity.class };
		for (int i = 0; i < rows.length; i++) {
			tab.findViewById(rows[i]).performClick();
			Activity list = Session.follow(hall);
			assertEquals(screens[i], list.getClass());
			// Every list screen shares one title and one empty-state text, and the text is read
			// from the first child of linearlayout_no_data.
			assertEquals("订单", Session.text(list, R.id.order_txtTitle));
			ViewGroup noData = (ViewGroup) list.findViewById(R.id.linearlayout_no_data);
			assertTrue(noData.isShown());
			assertEquals("暂无订单", ((TextView) noData.getChildAt(0)).getText().toString());
		}

		View content = tab.findViewById(R.id.pullablescrollview_order);
		// While the refresh runs, the content sits moved down by a positive translation.
		pull(tab.findViewById(R.id.pulltorefreshlayout_order));
		assertTrue(content.getTranslationY() > 0);
		// The main looper is advanced by hand. At 4900 ms the content is still down, and after
		// another 200 ms (5100 ms in all) it is back at 0, so the refresh ends between those two
		// times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertTrue(content.getTranslationY() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(0, content.getTranslationY(), 0);
	}

	@Test
	public void venueOrderDetailTurnsPagesAndAsksBeforeARefund() {
		// Built with no intent, the detail screen is expected to load three pages and show page 1.
		GymOrderDetailActivity detail = Robolectric.buildActivity(GymOrderDetailActivity.class).setup().get();
		assertEquals("1/3", Session.text(detail, R.id.order_tv_count));
		assertEquals("姓名：1", ((TextView) row(detail, 0).findViewById(R.id.tv_order_name)).getText().toString());
		detail.findViewById(R.id.order_ImgRight).performClick();
		assertEquals("2/3", Session.text(detail, R.id.order_tv_count));
		detail.findViewById(R.id.order_ImgLast).performClick();
		assertEquals("3/3", Session.text(detail, R.id.order_tv_count));
		// The last page holds 6 rows.
		assertEquals(6, page(detail).getAdapter().getCount());
		// Past the last page the right arrow only toasts and the counter stays at 3/3, and on page
		// 1 the left arrow behaves the same way.
		detail.findViewById(R.id.order_ImgRight).performClick();
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		assertEquals("3/3", Session.text(detail, R.id.order_tv_count));
		detail.findViewById(R.id.order_ImgFirst).performClick();
		assertEquals("1/3", Session.text(detail, R.id.order_tv_count));
		detail.findViewById(R.id.order_ImgLeft).performClick();
		assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
		assertEquals("1/3", Session.text(detail, R.id.order_tv_count));

		AlertDialog dialog = openRowDialog(detail, "退款", "确定退款?");
		// Confirming with the positive button closes the dialog.
		Session.tapDialog(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void waitPayAndExpenseDetailsAskBeforeCancelOrRefund() {
		// Each detail screen's first row carries its own action label and confirm message.
		openRowDialog(Robolectric.buildActivity(GymWaitPayDetailActivity.class).setup().get(), "取消订单", "确定取消订单?");
		openRowDialog(Robolectric.buildActivity(GymExpenseDetailActivity.class).setup().get(), "退款", "确定退款?");
	}

	/** Taps the first row's button; the dialog it opens, with its message checked. */
	private static AlertDialog openRowDialog(Activity detail, String button, String message) {
		TextView rowButton = (TextView) row(detail, 0).findViewById(R.id.btn_order);
		assertEquals(button, rowButton.getText().toString());
		rowButton.performClick();
		// getLatestAlertDialog returns the last dialog Robolectric saw, so this relies on the
		// click having shown the newest one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_view_dialog_message)).getText().toString());
		return dialog;
	}

	/** The page's list: the switcher's one child between page turns. */
	private static ListView page(Activity detail) {
		return (ListView) ((ViewSwitcher) detail.findViewById(R.id.order_ViewSwitcher)).getChildAt(0);
	}

	private static View row(Activity detail, int position) {
		ListView page = page(detail);
		// The row is built fresh from the adapter with no recycled view, so its texts come from
		// the adapter's data and not from what is laid out.
		return page.getAdapter().getView(position, null, page);
	}

	/** A finger drags the view down 400 px and lets go. */
	static void pull(View view) {
		// All events share one down time. The y values 100, 300, 500 and 500 at x 100 make a 400
		// px drag, and the final event is the release.
		long now = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 500 }, { MotionEvent.ACTION_UP, 500 } }) {
			MotionEvent event = MotionEvent.obtain(now, now, step[0], 100, step[1], 0);
			view.dispatchTouchEvent(event);
			// Each event is recycled after dispatch because obtain takes it from a pool.
			event.recycle();
		}
	}
}
