/*
 * Shows the signed-in user's album photos in a list and lets the user add new photos through a
 * crop step. Stored album URLs load in onCreate as "internet" items in photoItems, which is the
 * list shown by MineAlbumAdapter. A photo is added in three steps: request 1 or 2 returns a source
 * image, onResume starts CropActivity, and request 3 returns the cropped file. That file is
 * renamed to its MD5 in ImageLoader.showImgDir and added as a "local" item. onStop and onResume
 * pair up to release and then redraw the list images, and onDestroy deletes every "local" file.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.FileMd5Util;
import com.bravivia.sportsonlinecoach.util.FileUtils;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class MineAlbumActivity extends Activity {
	private MineAlbumAdapter adapter;
	/**
	 * Used only as the denominator of the count label, so three photos read "3/5".
	 */
	final int maxPhotoCount = 5;
	boolean refreshEnabled;
	/**
	 * Set by onActivityResult for requests 1 and 2 and cleared by onResume, which then opens the
	 * crop screen.
	 */
	private boolean pendingCrop;
	/**
	 * Filled outside this class; deleteTempFiles deletes each path and then empties the list.
	 */
	ArrayList tempPaths;
	UserDataStore userSession;
	ArrayList<HashMap<String, String>> photoItems;
	ListView albumListView;
	/**
	 * Passed to CropActivity as crop_width and crop_height, together with cropHeight below.
	 */
	private final int cropWidth = 720;
	private final int cropHeight = 480;
	private TextView countText;
	RelativeLayout noPhotoLayout;
	/**
	 * Used as the crop source after a request 1 result, and deleted once the crop result arrives.
	 */
	String cameraImagePath;
	private String selectedImagePath;
	DisplayMetrics displayMetrics;
	boolean pendingUpload;
	boolean pendingSave;
	
	MineAlbumHandler albumHandler;
	
	public MineAlbumActivity()
	{
		albumHandler = new MineAlbumHandler(this);
		
		albumListView = null;
		countText = null;
		noPhotoLayout = null;
		cameraImagePath = null;
		selectedImagePath = null;
		userSession = null;
		photoItems = new ArrayList();
		adapter = null;
		refreshEnabled = true;
		pendingCrop = false;
		tempPaths = new ArrayList();
		displayMetrics = null;
		pendingUpload = false;
		pendingSave = false;
	}
	
	/**
	 * Called from onStop; it clears refreshEnabled, redraws the list and drops the images cached
	 * under key "4". refreshAdapter sets the flag again on the next onResume.
	 */
	private void releaseListImages()
	{
		refreshEnabled = false;
		adapter.notifyDataSetChanged();
		ImageLoader.getInstance().removeFromCache("4");
	}
	
	/**
	 * Also rewrites the count label, because onActivityResult adds items without updating it.
	 */
	final void refreshAdapter()
	{
		refreshEnabled = true;
		adapter.notifyDataSetChanged();
		countText.setText(photoItems.size() + "/" + maxPhotoCount);
	}
	
	final void showPhotoSourceDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Offers two choices with index 0 preselected; MineAlbumPhotoDialogListener receives this
		// activity to act on the choice.
		builder.setSingleChoiceItems(new String[] {
				getString(R.string.activity_photo_text1), getString(R.string.activity_photo_text2)
			}, 0 /* selected */, new MineAlbumPhotoDialogListener(
				MineAlbumActivity.this));
		builder.show();
	}
	
	final void deleteTempFiles()
	{
		// The list is emptied after the loop, so a second call does not try to delete the same
		// paths again.
		for (int i = 0; i < tempPaths.size(); i++)
			FileUtils.deletePath((String)tempPaths.get(i));
		
		tempPaths.clear();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 1 reuses cameraImagePath as the source, request 2 reads a picker result, and
		// request 3 is the crop started in onResume.
		if(requestCode == 1)
		{
			if(resultCode == RESULT_OK)
			{
				// Only the flag is set here; onResume runs after onActivityResult when the
				// activity returns, and it starts the crop.
				selectedImagePath = cameraImagePath;
				pendingCrop = true;
			}
		}
		else if(requestCode == 2)
		{
			if(resultCode == RESULT_OK)
			{
				ArrayList<String> pathArray = data.getStringArrayListExtra("picture_path_array");
				// Only the first path in picture_path_array is used; an empty or null list is
				// ignored.
				if(pathArray != null && pathArray.size() >= 1)
				{
					String imgPath = pathArray.get(0);
					if(imgPath != null && !imgPath.isEmpty())
					{
						selectedImagePath = imgPath;
						pendingCrop = true;
					}
				}
			}
		}
		else if(requestCode == 3)
		{
			// The camera source is no longer needed once the crop returns, so it is removed even
			// when the crop was cancelled.
			if(cameraImagePath != null && !cameraImagePath.isEmpty())
			{
				FileUtils.deletePath(cameraImagePath);
				cameraImagePath = null;
			}
			if(resultCode == RESULT_OK)
			{
				String strImagePath = data.getStringExtra("image_path");
				if(strImagePath != null && !strImagePath.isEmpty())
				{
					File file = new File(strImagePath);
					if(file != null && file.exists())
					{
						String md5 = null;
						try
						{
							md5 = FileMd5Util.computeMd5(file);
						}
						catch(FileNotFoundException e)
						{
							e.printStackTrace();
							return;
						}
						
						// The extension is taken from the last dot, so ".../a.b/x.png" becomes
						// showImgDir + md5 + ".png".
						int dotIdx = strImagePath.lastIndexOf(".");
						String strMd5FilePath = ImageLoader.showImgDir + md5 + strImagePath.substring(dotIdx);
						boolean success = FileUtils.renameFile(file, strMd5FilePath);
						if(success)
						{
							// The count label is not updated here; onResume calls refreshAdapter
							// after this result and shows the new total.
							HashMap map = new HashMap();
							map.put("path", strMd5FilePath);
							map.put("type", "local");
							photoItems.add(map);
							if(photoItems.size() <= 0)
							{
								noPhotoLayout.setVisibility(View.VISIBLE);
								albumListView.setVisibility(View.GONE);
							}
							else
							{
								noPhotoLayout.setVisibility(View.GONE);
								albumListView.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mine_album);
		getActionBar().hide();
		
		userSession = new UserDataStore(this);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		albumListView = findViewById(R.id.listview_mine_album);
		albumListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		countText = findViewById(R.id.tv_mine_album_num);
		noPhotoLayout = findViewById(R.id.relativelayout_no_photo);
		Button returnButton = findViewById(R.id.btn_mine_album_return);
		Button addButton = findViewById(R.id.btn_mine_album_add);
		Button applyButton = findViewById(R.id.btn_mine_album_apply);
		TextView titleView = findViewById(R.id.tv_mine_album_title);
		
		//set title
		int authenticationType = userSession.getAuthenticationType();
		// Guards the SERVICE_TYPES index; any other type leaves the title empty.
		if(authenticationType >= 0 && authenticationType < CoachConstants.SERVICE_TYPE_COUNT)
		{
			titleView.setText(String.format(getResources().getString(R.string.activity_mine_album_title, CoachConstants.SERVICE_TYPES[authenticationType])));
		}
		else
		{
			titleView.setText("");
		}
		
		photoItems.clear();
		
		// Each stored URL becomes an "internet" item; onDestroy never deletes these.
		ArrayList albumPhotoUrls = userSession.getAlbumPhotoUrls();
		if(albumPhotoUrls != null)
		{
			for(int i = 0; i < albumPhotoUrls.size(); i++)
			{
				HashMap map = new HashMap();
				map.put("path", (String)albumPhotoUrls.get(i));
				map.put("type", "internet");
				photoItems.add(map);
			}
			
			if(photoItems.size() <= 0)
			{
				noPhotoLayout.setVisibility(View.VISIBLE);
				albumListView.setVisibility(View.GONE);
			}
			else
			{
				noPhotoLayout.setVisibility(View.GONE);
				albumListView.setVisibility(View.VISIBLE);
				albumListView.setAdapter(new MineAlbumAdapter(this, this));
			}
		}
		countText.setText(photoItems.size() + "/" + maxPhotoCount);
		
		MineAlbumClickListener listener = new MineAlbumClickListener(this);
		returnButton.setOnClickListener(listener);
		addButton.setOnClickListener(listener);
		applyButton.setOnClickListener(listener);
		adapter = new MineAlbumAdapter(this, this);
		albumListView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		// Only "local" entries are deleted, which are the renamed crop outputs added in
		// onActivityResult.
		for(int i = 0; i < photoItems.size(); i++)
		{
			HashMap<String, String> map = photoItems.get(i);
			if(map.get("type").equals("local"))
			{
				FileUtils.deletePath(map.get("path"));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When no crop is pending, the list is redrawn so that images released in onStop show
		// again.
		if(pendingCrop)
		{
			pendingCrop = false;
			Intent intent = new Intent(this,CropActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("src_image_path", selectedImagePath);
			bundle.putInt("crop_width", cropWidth);
			bundle.putInt("crop_height", cropHeight);
			bundle.putString("title", getString(R.string.choose_pic));
			bundle.putString("save_dir", ImageLoader.showImgDir);
			intent.putExtras(bundle);
			// The result comes back to onActivityResult as request 3.
			startActivityForResult(intent, 3);
		}
		else
		{
			refreshAdapter();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		releaseListImages();
	}
}
