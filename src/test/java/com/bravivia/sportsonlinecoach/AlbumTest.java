/*
 * Drives the coach album screens end to end under Robolectric. Each test seeds pictures into the
 * emulated MediaStore, logs in through Session against the stub server, and walks
 * MineAlbumActivity through the picker, the camera and CropActivity. It then checks what
 * UserDataStore and the server hold. Started screens never run by themselves: each helper pops the
 * next started intent from the shadow activity, builds that screen, and hands its result back
 * between pause and resume. The helpers must therefore be called in the order the app starts
 * screens, and request codes 1, 2 and 3 tell camera, picker and crop apart.
 */
package com.bravivia.sportsonlinecoach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	/** Seeded coach whose album holds five photos (stubs/seed.txt). */
	static final String FULL_ALBUM = "13900013001";

	/** Adds a picture from the picker, crops it, submits it and sees it again at the next login. */
	@Test
	public void pickedPhotoIsSubmittedAndBackAtTheNextLogin() throws Exception {
		// One seeded picture is enough, and it lets the picker grid settle at exactly one child
		// below.
		image("DCIM/Camera/", "a.jpg", 1);
		ActivityController<MineAlbumActivity> album = openAlbum(Session.COACH);
		// A freshly logged-in coach has no stored photos, so the counter reads 0 of the 5-photo
		// limit.
		assertEquals("0/5", Session.text(album.get(), R.id.tv_mine_album_num));
		// Submitting an album with no change only raises the toast checked on the next line.
		album.get().findViewById(R.id.btn_mine_album_apply).performClick();
		assertEquals("没有修改，无须提交", ShadowToast.getTextOfLatestToast());

		// Source 1 is 从相册选择, which the album starts for a result with request code 2.
		ShadowActivity.IntentForResult pick = addFrom(album, 1);
		assertEquals(2, pick.requestCode);
		// Robolectric records the started intent but runs nothing, so the picker is built from
		// that intent here.
		ActivityController<AlbumActivity> picker = Robolectric.buildActivity(AlbumActivity.class, pick.intent).setup();
		GridView grid = (GridView) picker.get().findViewById(R.id.gv_album_picture);
		// The grid fills from the MediaStore query after setup, so the test waits for its one
		// child before tapping it.
		Session.await(() -> grid.getChildCount() == 1);
		grid.getChildAt(0).performClick();
		picker.get().findViewById(R.id.album_tv_finish).performClick();
		// The picker's result reaches the album, which answers by starting the crop that crop()
		// then completes.
		giveBack(album, pick, picker);
		crop(album);
		// The counter moves to 1/5 only once the crop result is back.
		assertEquals("1/5", Session.text(album.get(), R.id.tv_mine_album_num));

		// The toast arrives only after the server call returns, hence awaitToast rather than
		// reading the latest toast.
		album.get().findViewById(R.id.btn_mine_album_apply).performClick();
		Session.awaitToast("提交成功");
		// The store now holds exactly one album URL, under the server's SportsOnline path.
		ArrayList<?> urls = new UserDataStore(album.get()).getAlbumPhotoUrls();
		assertEquals(1, urls.size());
		String url = (String) urls.get(0);
		assertTrue(url, url.startsWith("http://www.coach-server.example/SportsOnline/"));
		// The URL's last segment names the local copy in ImageLoader.showImgDir; the bytes served
		// at the URL must match that file byte for byte.
		try (InputStream served = new URL(url).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(ImageLoader.showImgDir + url.substring(url.lastIndexOf('/') + 1)).toPath()),
					served.readAllBytes());
		}

		// The store is cleared before this login, so the 1/5 here can only come from the server.
		album = openAlbumAgain(Session.COACH);
		assertEquals("1/5", Session.text(album.get(), R.id.tv_mine_album_num));
	}

	/**
	 * A full album refuses 添加; deleting every photo shows 暂无照片; 提交 with the stand-in down gives
	 * intent_break, with it up empties the stored album; 拍照 goes to the crop.
	 */
	@Test
	public void fullAlbumDeletedSubmittedAndRefilledFromTheCamera() throws Exception {
		// This seeded coach starts at the 5-photo limit.
		ActivityController<MineAlbumActivity> album = openAlbum(FULL_ALBUM);
		assertEquals("5/5", Session.text(album.get(), R.id.tv_mine_album_num));
		// At the limit, 添加 answers with the 最多上传5张图片 toast.
		album.get().findViewById(R.id.btn_mine_album_add).performClick();
		assertEquals("最多上传5张图片", ShadowToast.getTextOfLatestToast());

		ListView list = (ListView) album.get().findViewById(R.id.listview_mine_album);
		// Each confirmed delete removes the first row, so row 0 is always the next remaining
		// photo; five rounds empty the list.
		for (int i = 0; i < 5; i++) {
			list.getChildAt(0).findViewById(R.id.imageView_delete).performClick();
			Session.tapDialog(AlertDialog.BUTTON_POSITIVE);
		}
		assertEquals("0/5", Session.text(album.get(), R.id.tv_mine_album_num));
		// An empty album shows the 暂无照片 layout in place of the list.
		assertEquals(View.VISIBLE, album.get().findViewById(R.id.relativelayout_no_photo).getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		// With the stub server stopped, the submit fails with the intent_break string, read from
		// resources. After a restart, the same deletions still submit, so the failed attempt kept
		// them locally.
		StubServerProcess.stop();
		album.get().findViewById(R.id.btn_mine_album_apply).performClick();
		String intentBreak = album.get().getString(R.string.intent_break);
		Session.awaitToast(intentBreak);
		StubServerProcess.start();
		album.get().findViewById(R.id.btn_mine_album_apply).performClick();
		Session.awaitToast("提交成功");

		// The fresh login reads the emptied album back from the server, so the deletion was stored
		// remotely.
		album = openAlbumAgain(FULL_ALBUM);
		assertEquals("0/5", Session.text(album.get(), R.id.tv_mine_album_num));

		// Source 0 is 拍照: an ACTION_IMAGE_CAPTURE intent with request code 1, whose EXTRA_OUTPUT
		// gives the file to write.
		ShadowActivity.IntentForResult camera = addFrom(album, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1, camera.requestCode);
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The test writes a 1200x900 JPEG at that path itself and returns RESULT_OK with no data
		// intent, so the album must read the picture from the output path.
		ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpeg", shot);
		album.pause();
		shadowOf(album.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
		album.resume();
		// The crop's source is the camera file itself.
		assertEquals(shot.getPath(), crop(album));
		assertEquals("1/5", Session.text(album.get(), R.id.tv_mine_album_num));
		// Once cropped, the camera file is deleted.
		assertFalse(shot.exists());
	}

	/** The picker lists all pictures and each folder; a chosen folder's picture comes back. */
	@Test
	public void pickerListsFoldersAndReturnsThePick() throws Exception {
		// Three pictures in two folders with increasing modified times; the picker counts them per
		// folder.
		image("DCIM/Camera/", "a.jpg", 1);
		image("DCIM/Camera/", "b.jpg", 2);
		image("Pictures/Screenshots/", "s.png", 3);
		ActivityController<AlbumActivity> picker = Robolectric.buildActivity(AlbumActivity.class,
				new Intent().putExtra("max_count", 1)).setup();
		GridView grid = (GridView) picker.get().findViewById(R.id.gv_album_picture);
		// The default all-pictures entry shows all three.
		Session.await(() -> grid.getChildCount() == 3);

		picker.get().findViewById(R.id.tv_album_name).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView folders = (ListView) popup.getContentView();
		// Rows are rendered straight from the adapter; the expected order puts the all-pictures
		// total first, then each folder with its count.
		String[] rows = new String[folders.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = ((TextView) folders.getAdapter().getView(i, null, folders).findViewById(R.id.textview)).getText().toString();
		assertArrayEquals(new String[] { "所有图片  3张", "Camera  2张", "Screenshots  1张" }, rows);
		// Position 1 is the Camera folder; idling the main looper lets the popup close and the
		// grid refresh.
		folders.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isShowing());
		assertEquals("Camera", Session.text(picker.get(), R.id.tv_album_name));
		// Only Camera's two pictures remain in the grid.
		assertEquals(2, grid.getChildCount());

		grid.getChildAt(1).performClick();
		picker.get().findViewById(R.id.album_tv_finish).performClick();
		assertTrue(picker.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
		// The result carries the picked path as a one-element list under picture_path_array, the
		// key the album screen reads back.
		assertEquals(Arrays.asList(grid.getItemAtPosition(1)),
				shadowOf(picker.get()).getResultIntent().getStringArrayListExtra("picture_path_array"));
		picker.destroy();

		// With storage reported removed, the picker loads no folders and shows the 未检测到存储卡 toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AlbumActivity unmounted = Robolectric.buildActivity(AlbumActivity.class).setup().get();
		assertEquals("未检测到存储卡", ShadowToast.getTextOfLatestToast());
		// No folders were loaded: the name tap opens nothing.
		unmounted.findViewById(R.id.tv_album_name).performClick();
		assertFalse(unmounted.isFinishing());
	}

	/** Each folder tap opens its photos; the pager picks one photo at most; 完成 closes both screens. */
	@Test
	public void localAlbumOpensEveryFolderTap() throws Exception {
		// The same three pictures are seeded, but this folder list has no all-pictures row, so
		// only two rows appear, each with its count.
		image("DCIM/Camera/", "a.jpg", 1);
		image("DCIM/Camera/", "b.jpg", 2);
		image("Pictures/Screenshots/", "s.png", 3);
		ActivityController<LocalAlbumActivity> albums = Robolectric.buildActivity(LocalAlbumActivity.class).setup();
		ListView folders = (ListView) albums.get().findViewById(R.id.local_album_list);
		Session.await(() -> folders.getChildCount() == 2);
		assertEquals("Camera(2)", ((TextView) folders.getChildAt(0).findViewById(R.id.textview)).getText().toString());
		assertEquals("Screenshots(1)", ((TextView) folders.getChildAt(1).findViewById(R.id.textview)).getText().toString());

		// The test opens, backs out and reopens the folder, so a second tap on the same row must
		// open a fresh detail screen.
		LocalAlbumDetailActivity detail = openFolder(albums, folders);
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
		// Robolectric does not resume the list when the detail finishes, so it is resumed here.
		albums.resume();
		detail = openFolder(albums, folders);

		GridView grid = (GridView) detail.findViewById(R.id.gridview);
		// Tapping the second thumbnail opens the pager at that photo, hence 2/2.
		grid.getChildAt(1).findViewById(R.id.imageView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.pagerview).getVisibility());
		assertEquals("2/2", Session.text(detail, R.id.header_bar_photo_count));
		CheckBox check = (CheckBox) detail.findViewById(R.id.album_item_header_bar).findViewById(R.id.checkbox);
		// Checking this photo fills the single allowed slot.
		check.performClick();
		assertEquals("完成(1/1)", Session.text(detail, R.id.header_finish));
		// Paging to the first photo shows its own unchecked state. Checking it too would exceed
		// the limit of 1, so it is refused and both finish labels stay at 1/1.
		detail.viewPager.setCurrentItem(0);
		assertFalse(check.isChecked());
		check.performClick();
		assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
		assertFalse(check.isChecked());
		assertEquals("完成(1/1)", Session.text(detail, R.id.album_finish));

		// 完成 finishes the detail and the folder list together.
		detail.findViewById(R.id.header_finish).performClick();
		assertTrue(detail.isFinishing());
		assertTrue(albums.get().isFinishing());
	}

	/** Taps the first folder row; the detail it opens over the paused list, with its photos shown. */
	private static LocalAlbumDetailActivity openFolder(ActivityController<LocalAlbumActivity> albums, ListView folders)
			throws Exception {
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		// Robolectric does not pause the list when the next screen starts, so the test pauses it
		// here.
		albums.pause();
		LocalAlbumDetailActivity detail = (LocalAlbumDetailActivity) Session.open(shadowOf(albums.get()).getNextStartedActivity());
		assertFalse(detail.isFinishing());
		GridView grid = (GridView) detail.findViewById(R.id.gridview);
		// The detail's grid fills after setup, like the picker, so the test waits for both photos.
		Session.await(() -> grid.getChildCount() == 2);
		assertEquals("Camera", Session.text(detail, R.id.album_title));
		assertEquals(2, grid.getChildCount());
		return detail;
	}

	/** A fresh stand-in, a login and a tap on the mine tab's album row: the album screen. */
	private static ActivityController<MineAlbumActivity> openAlbum(String phone) throws Exception {
		return albumOf((HallFragmentActivity) Session.login(phone));
	}

	/**
	 * Logs in again against the running stand-in, over a cleared store: the album screen. The
	 * screens started so far are left behind.
	 */
	private static ActivityController<MineAlbumActivity> openAlbumAgain(String phone) throws Exception {
		// Draining the queued start intents makes albumOf read the intent from this login's
		// album-row tap, not an older one.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		// Clearing the store forces the relogin to fetch the album from the server.
		new UserDataStore(RuntimeEnvironment.getApplication()).clearAll();
		return albumOf((HallFragmentActivity) Session.relogin(phone));
	}

	private static ActivityController<MineAlbumActivity> albumOf(HallFragmentActivity hall) {
		// Tab 3 is the mine tab, and its album row must start MineAlbumActivity, which is built
		// from that intent.
		Session.tab(hall, 3).getView().findViewById(R.id.activity_mine_RLCoachPhoto).performClick();
		Intent intent = shadowOf(hall).getNextStartedActivity();
		assertEquals(MineAlbumActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MineAlbumActivity.class, intent).setup();
	}

	/** Taps 添加 and the source (0 拍照, 1 从相册选择): the screen it starts for a result. */
	private static ShadowActivity.IntentForResult addFrom(ActivityController<MineAlbumActivity> album, int source) {
		Session.choose(album.get().findViewById(R.id.btn_mine_album_add), source);
		// The intent is popped from the queue, so each call sees only the screen this tap started.
		return shadowOf(album.get()).getNextStartedActivityForResult();
	}

	/** Hands a finished screen's result back to the album, which then starts the crop. */
	private static void giveBack(ActivityController<MineAlbumActivity> album, ShadowActivity.IntentForResult request,
			ActivityController<? extends Activity> screen) {
		assertTrue(screen.get().isFinishing());
		// onActivityResult runs between pause and resume, as on a device; the finished screen is
		// destroyed only after its result is read.
		album.pause();
		shadowOf(album.get()).receiveResult(request.intent, shadowOf(screen.get()).getResultCode(),
				shadowOf(screen.get()).getResultIntent());
		screen.destroy();
		album.resume();
	}

	/** Taps 确定 on the 720x480 crop the album started; the picture it cropped. */
	private static String crop(ActivityController<MineAlbumActivity> album) {
		ShadowActivity.IntentForResult request = shadowOf(album.get()).getNextStartedActivityForResult();
		// Request code 3 with 720x480 extras marks the crop, which the album starts after either
		// source.
		assertEquals(3, request.requestCode);
		assertEquals(720, request.intent.getIntExtra("crop_width", 0));
		assertEquals(480, request.intent.getIntExtra("crop_height", 0));
		ActivityController<CropActivity> crop = Robolectric.buildActivity(CropActivity.class, request.intent).setup();
		crop.get().findViewById(R.id.btn_crop_sure).performClick();
		giveBack(album, request, crop);
		// The source path comes from the request, so callers learn which file was cropped.
		return request.intent.getStringExtra("src_image_path");
	}

	/**
	 * A picture in the device's MediaStore under dir (as "DCIM/Camera/"), newer for a larger
	 * modified; its file, written where the host put it, is a JPEG or PNG by the name's ending.
	 */
	private static String image(String dir, String name, long modified) throws Exception {
		// Storage is set mounted on each call; otherwise the picker only shows the 未检测到存储卡 toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Any name not ending in .png is written as JPEG; for example, a.jpg gives image/jpeg and
		// an ImageIO jpeg file.
		String type = name.endsWith(".png") ? "png" : "jpeg";
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + type);
		values.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
		values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The insert creates the row, and its DATA column then gives the file path the pixels must
		// be written to.
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		String path;
		try (Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			cursor.moveToFirst();
			path = cursor.getString(0);
		}
		// The folder must exist before ImageIO writes the 1000x800 RGB image in the chosen format.
		new File(path).getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB), type, new File(path));
		return path;
	}

}
