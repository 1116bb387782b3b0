/*
 * Drives the hall screen under Robolectric after a coach login and checks what the home, order and
 * mine tabs show and open. After each click, Session.follow supplies the screen that comes next.
 * The banner check polls through shownBitmap, which treats the placeholder resource as not yet
 * loaded.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.customview.BannerView;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hall's home tab (banner, rank, guide), the order tab's sign-in row and the mine tab's notices. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeShowsTheServedBannerAndOpensRankGuideAndSignIn() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		View home = Session.tab(hall, 0).getView();
		BannerView banner = (BannerView) home.findViewById(R.id.bannerView1);
		// Three banner pages are expected from the served data, before any image has loaded.
		assertEquals(3, banner.getAdapter().getCount());
		// The banner image arrives after a delay, so Session.await polls until the first page
		// shows a decoded bitmap and not the stub.
		Session.await(() -> shownBitmap(banner) != null);
		// A width of 640 ties the shown bitmap to the picture the banner served, so a differently
		// sized image in the view would fail here.
		assertEquals(640, shownBitmap(banner).getBitmap().getWidth());
		// The loaded picture is also kept as a file in ImageLoader.advertisementDir, and this
		// checks that the file exists.
		assertTrue(new File(ImageLoader.advertisementDir, "ad1.png").isFile());

		home.findViewById(R.id.relativelayout_homepage_inguide).performClick();
		Activity guide = Session.follow(hall);
		// Only a substring of the guide text is checked, so the guide can gain lines without
		// breaking the test.
		assertTrue(((TextView) guide.findViewById(R.id.tv_inguide)).getText().toString().contains("1. 注册账号并完善个人资料。"));

		home.findViewById(R.id.relativelayout_homepage_rank).performClick();
		Activity rank = Session.follow(hall);
		// For this account the rank screen is expected to show its empty-state layout.
		assertTrue(rank.findViewById(R.id.linearlayout_no_data).isShown());

		// Tab index 1 is the order tab, and its sign-in row opens the sign screen.
		Session.tab(hall, 1).getView().findViewById(R.id.Relativelayout_order_sign).performClick();
		Activity sign = Session.follow(hall);
		assertEquals("学员签到", ((TextView) sign.findViewById(R.id.tv_sign_title)).getText().toString());
		sign.findViewById(R.id.btn_sign_return).performClick();
		// isFinishing turns true once finish() is called, which is how the return button's effect
		// is observed.
		assertTrue(sign.isFinishing());
	}

	@Test
	public void noticeRowOpensEmptySystemNotices() throws Exception {
		HallFragmentActivity hall = (HallFragmentActivity) Session.login(Session.COACH);
		// Tab index 3 is the mine tab, and its notice row opens the system notices.
		Session.tab(hall, 3).getView().findViewById(R.id.activity_mine_RLNotice).performClick();
		Activity notices = Session.follow(hall);
		assertTrue(notices.findViewById(R.id.activity_system_notice_LLDefault).isShown());
		// With no notices the list is GONE, not merely INVISIBLE, while the default layout shows.
		assertEquals(View.GONE, notices.findViewById(R.id.activity_system_notice_ListView).getVisibility());
		notices.findViewById(R.id.activity_system_notice_btnReturn).performClick();
		assertTrue(notices.isFinishing());
	}

	/** The first page's image once it holds a decoded bitmap rather than the placeholder resource. */
	private static BitmapDrawable shownBitmap(BannerView banner) {
		Drawable image = ((ImageView) banner.getChildAt(0)).getDrawable();
		// Robolectric's shadow records the resource a drawable was made from. A BitmapDrawable
		// made from R.drawable.icon_stub yields null, so callers can poll until the real picture
		// replaces it.
		return image instanceof BitmapDrawable && shadowOf(image).getCreatedFromResId() != R.drawable.icon_stub
				? (BitmapDrawable) image : null;
	}
}
