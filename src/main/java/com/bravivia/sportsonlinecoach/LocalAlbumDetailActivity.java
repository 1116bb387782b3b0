/*
 * Shows one photo folder as a grid and, on demand, as a full-screen pager with a selection
 * checkbox and a header bar. onCreate requires the shared AlbumManager to be marked ready. It then
 * reads the folder name and picture count from the intent extras, starts PhotoLoadRunnable on a
 * new thread and clears the ready flag. showPagerAt and hidePager switch between grid and pager
 * with short scale-and-fade animations, and back closes the pager before leaving the screen.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bravivia.sportsonlinecoach.customview.AlbumPagerAdapter;
import com.bravivia.sportsonlinecoach.customview.AlbumTapListener;
import com.bravivia.sportsonlinecoach.customview.AlbumViewPager;
import com.bravivia.sportsonlinecoach.util.AlbumManager;

import java.util.List;

public class LocalAlbumDetailActivity extends BaseActivity implements AlbumTapListener {

	GridView gridView;
	private View headerBar;
	private View pagerView;
	AlbumViewPager viewPager;
	CheckBox selectCheckBox;
	/**
	 * Starts null and must be set before showPagerAt runs, because that method reads its size and
	 * items.
	 */
	List photos = null;
	AlbumManager albumManager = AlbumManager.getInstance();
	TextView albumFinishText;
	TextView headerFinishText;
	TextView photoCountText;
	private ImageView headerBackButton;
	private ImageView backButton;
	TextView titleText;

	int pictureCount = 0;
	int maxPictureCount = 1;
	String folderName;

	/**
	 * The selection list taken from AlbumManager in onCreate; the pager's checkbox state is read
	 * from it.
	 */
	List selectedPhotos;

	private void bindCheckBox() {
		selectCheckBox.setOnCheckedChangeListener(new AlbumCheckChangeListener(this));
	}

	private void bindHeaderBack() {
		headerBackButton.setOnClickListener(new AlbumHeaderBackListener(this));
	}

	private void bindFinishButton() {
		albumFinishText.setOnClickListener(new AlbumFinishListener(this));
	}

	private void bindHeaderFinish() {
		headerFinishText.setOnClickListener(new AlbumHeaderFinishListener(this));
	}

	private void bindTitleBack() {
		backButton.setOnClickListener(new AlbumTitleBackListener(this));
	}

	private ViewPager.OnPageChangeListener pageListener = new AlbumPageChangeListener(this);

	SimpleImageLoadingListener loadingListener = new AlbumLoadingListener(this);

	/**
	 * Sets a new pager adapter on every call, and the counter is one-based, e.g. index 4 of 12
	 * photos shows "5/12". Only index 0 sets the checkbox tag and checked state here; other
	 * indices leave them as they were. The pager grows from 90% to full size about its centre over
	 * 300 ms while fading in from 0.1 alpha over 200 ms.
	 */
	final void showPagerAt(int index) {
		pagerView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		findViewById(R.id.album_title_bar).setVisibility(View.GONE);
		
		viewPager.setAdapter(new AlbumPagerAdapter(viewPager, photos));
		viewPager.setCurrentItem(index);
		
		photoCountText.setText((index + 1) + "/" + photos.size());
		if (index == 0) {
			selectCheckBox.setTag(photos.get(index));
			selectCheckBox.setChecked(selectedPhotos.contains(photos.get(index)));
		}
		
		// 添加动画
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerView.getWidth() / 2, pagerView.getHeight() / 2);
		scale.setDuration(300);
		set.addAnimation(scale);
		AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
		alpha.setDuration(200);
		set.addAnimation(alpha);
		pagerView.startAnimation(set);
	}
	
	final void hidePager() {
		pagerView.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		findViewById(R.id.album_title_bar).setVisibility(View.VISIBLE);
		
		// 添加动画
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerView.getWidth() / 2, pagerView.getHeight() / 2);
		scale.setDuration(200);
		set.addAnimation(scale);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(200);
		set.addAnimation(alpha);
		pagerView.startAnimation(set);
		
		((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void onSingleTap() {
		// A single tap toggles the header bar with a 300 ms fade; when showing, the bar is made
		// visible before the fade-in starts.
		if (headerBar.getVisibility() == View.VISIBLE) {
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setDuration(300);
			headerBar.startAnimation(alpha);
			headerBar.setVisibility(View.GONE);
		} else {
			headerBar.setVisibility(View.VISIBLE);
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(300);
			headerBar.startAnimation(alpha);
		}
	}
	
	@Override
	public void onBackPressed() {
		if (pagerView.getVisibility() == View.VISIBLE) {
			hidePager();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_album_detail);
		
		// Without a ready AlbumManager the screen closes at once, before any view is looked up or
		// any listener is bound.
		if (!AlbumManager.getInstance().isReady()) {
			finish();
			return;
		}

		titleText = findViewById(R.id.album_title);
		albumFinishText = findViewById(R.id.album_finish);
		headerFinishText = findViewById(R.id.header_finish);
		gridView = findViewById(R.id.gridview);
		viewPager = findViewById(R.id.albumviewpager);
		pagerView = findViewById(R.id.pagerview);
		photoCountText = findViewById(R.id.header_bar_photo_count);
		headerBackButton = findViewById(R.id.header_bar_photo_back);
		headerBar = findViewById(R.id.album_item_header_bar);
		selectCheckBox = findViewById(R.id.checkbox);
		backButton = findViewById(R.id.album_back);

		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setOnSingleTapListener(this);

		bindCheckBox();
		bindHeaderBack();
		bindFinishButton();
		bindHeaderFinish();
		bindTitleBack();
		folderName = getIntent().getExtras().getString("local_folder_name");
		pictureCount = getIntent().getExtras().getInt("Picture_Count");
		
		new Thread(new PhotoLoadRunnable(this)).start();
		selectedPhotos = albumManager.getSelectedPhotos();
		// The ready flag is cleared here, so opening this screen again finishes at once unless the
		// flag has been set ready again first.
		AlbumManager.getInstance().setReady(false);
	}

}
