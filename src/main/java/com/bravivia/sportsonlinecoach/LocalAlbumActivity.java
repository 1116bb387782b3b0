/*
 * Lists the photo folders on the device. onCreate starts a rotating loading animation on
 * progressBar and runs AlbumLoadRunnable on a new thread. It also binds the back and item-click
 * listeners, each of which receives this activity.
 */
package com.bravivia.sportsonlinecoach;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.bravivia.sportsonlinecoach.util.AlbumManager;

import java.util.List;

public class LocalAlbumActivity extends BaseActivity {

	AlbumManager albumManager = null;

	ListView photoListView;

	List photoFolders;

	ImageView progressBar;

	int pictureCount = 0;

	private ImageView backButton;

	private void bindBackButton() {
		backButton.setOnClickListener(new LocalAlbumBackListener(this));
	}

	private void bindItemClicks() {
		photoListView.setOnItemClickListener(new LocalAlbumItemClickListener(this));
	}

	/**
	 * Each call gives the list a new adapter over the folders that the shared AlbumManager
	 * instance holds at that moment.
	 */
	public void bindAdapter() {
		photoListView.setAdapter(new AlbumListAdapter(this, this, albumManager.getFolders()));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_album);
		photoListView = findViewById(R.id.local_album_list);
		progressBar = findViewById(R.id.progress_bar);
		albumManager = AlbumManager.getInstance();
		backButton = findViewById(R.id.album_back);
		Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
		progressBar.startAnimation(loadingAnimation);
		bindBackButton();

		// Loading runs off the UI thread, so onCreate returns while the animation spins.
		new Thread(new AlbumLoadRunnable(this)).start();
		bindItemClicks();
	}

}
