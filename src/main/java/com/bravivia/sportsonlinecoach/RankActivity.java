/*
 * Shows a ranking screen whose header holds the user's round head picture, taken from the
 * UserDataStore URL. onCreate shows the no-data layout and wires the back button. The head image
 * is loaded in onStart and dropped in onStop under cache key "7".
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.customview.RoundImageView;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

public class RankActivity extends Activity
{
	private LayoutInflater inflater;
	private LinearLayout noDataLayout = null;
	RoundImageView headImage = null;
	private UserDataStore account = null;
	
	
	/**
	 * Evicts cache key "7", the same key loadHeadImage displays under, so the bitmap is released
	 * while stopped.
	 */
	private void clearHeadImage() {
		headImage.setImageDrawable(null);
		ImageLoader.getInstance().removeFromCache("7");
	}
	
	private void loadHeadImage() {
		String url = account.getHeadPicUrl();
		// Displays a 150x150 variant, stored under authenticationDir and cached under key "7".
		ImageLoader.getInstance().displayImageVariant(url, ImageLoader.authenticationDir, 150, 150, "7", headImage);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranktype);		
		getActionBar().hide();
			
		inflater = LayoutInflater.from(this);
		account = new UserDataStore(this);
		
		//上一步按钮
		Button returnButton = findViewById(R.id.btn_ranktype_return);	
		
		//头像
		headImage = findViewById(R.id.roundimage_ranktype_head);
		
		TextView rankNumView = findViewById(R.id.tv_ranktype_rank);
		TextView countTextView = findViewById(R.id.tv_ranktype_count);
		
		TextView introductionTextView = findViewById(R.id.tv_ranktype_activity_introduction);
		TextView activityTextView = findViewById(R.id.tv_ranktype_activity_content);
		
		LinearLayout rankListLayout = findViewById(R.id.scrolllayout_rank);
		
		noDataLayout = findViewById(R.id.linearlayout_no_data);
		
		//界面按钮事件绑定
		returnButton.setOnClickListener(new RankBackListener(this));
		
		
		// onCreate fills none of the rank views, and the no-data layout is made visible
		// unconditionally.
		noDataLayout.setVisibility(View.VISIBLE);
	}


	@Override
	protected void onStart()
	{
		super.onStart();
		
		loadHeadImage();
	}


	@Override
	protected void onStop()
	{
		super.onStop();
		
		clearHeadImage();
	}

}
