/*
 * Shows the home page: a banner of advertisement images read from the local SQLite database, plus
 * two tappable sections. onCreateView inflates the layout, and onActivityCreated finds the banner
 * and wires the listeners. After that, onStart or a switch to visible fills the banner from the
 * database, while onStop or hiding empties it and evicts its cached images. The lifecycle order
 * matters, because bannerView is only assigned in onActivityCreated and every load or clear
 * dereferences it.
 */
package com.bravivia.sportsonlinecoach.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravivia.sportsonlinecoach.R;
import com.bravivia.sportsonlinecoach.customview.BannerItem;
import com.bravivia.sportsonlinecoach.customview.BannerView;
import com.bravivia.sportsonlinecoach.util.ImageLoader;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
	android.support.v4.app.FragmentActivity activity;
	private BannerView bannerView;
	private void clearBanner(){
		bannerView.setData(null);
		// Cache key "1" matches the key passed when the banner view is configured in onActivityCreated(), so this
		// evicts the banner's cached images.
		ImageLoader.getInstance().removeFromCache("1");
	}
	/**
	 * Builds one BannerItem per advertisement row from its img_url column, in cursor order. With
	 * no rows or a null cursor, the banner still receives an empty list. A new database helper is
	 * opened and closed on each call.
	 */
	private void loadBannerFromDb(){
		List<BannerItem> list = new ArrayList<BannerItem>();
		SportsDatabaseHelper dbHelper = new SportsDatabaseHelper(getActivity(), "sports_online_coach",
				null, 1);
		Cursor cursor = dbHelper.queryAdvertisements();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String imageUrl = cursor.getString(cursor
							.getColumnIndex("img_url"));						
					list.add(new BannerItem(imageUrl));								
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		dbHelper.close();
		bannerView.setData(list);

	}
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_home, container, false);

		return rootView;

	}

	@Override
	public void onAttach(Activity inActivity) {
		super.onAttach(inActivity);
		// Throws ClassCastException unless the host is a support FragmentActivity.
		activity = (android.support.v4.app.FragmentActivity) inActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);
		// Hidden clears the banner and shown again reloads it.
		if(hidden){
			clearBanner();
		}else{
			loadBannerFromDb();
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RelativeLayout rankLayout = rootView
				.findViewById(R.id.relativelayout_homepage_rank);
		RelativeLayout inGuideLayout = rootView
				.findViewById(R.id.relativelayout_homepage_inguide);
		bannerView = rootView.findViewById(R.id.bannerView1);
		bannerView.setImageOptions(ImageLoader.SCALE_WIDTH_AS_STANDARD,720, 300, "1", true);
		bannerView.setAutoPlay(true, 5000); // 开启自动轮播，间隔5000毫秒

		// 设置各监听器
		rankLayout.setOnClickListener(new RankClickListener(this));
		inGuideLayout.setOnClickListener(new InGuideClickListener(this));
	}
	@Override
	public void onStart(){
		super.onStart();
		// Only reloads when isHidden() is false, so a resume in the other state does not rebuild the
		// banner.
		if(!isHidden()){
			loadBannerFromDb();
		}
	}
	@Override
	public void onStop(){
		super.onStop();
		// Clearing on every stop pairs with the reload in onStart, so a stopped fragment holds no
		// banner data.
		clearBanner();
	}
}
