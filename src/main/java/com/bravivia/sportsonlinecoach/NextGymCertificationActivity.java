/*
 * Collects one gym certification, either business-license fields or ID-card fields plus a single
 * picture, and keeps the draft in GymCertificationPrefs. onCreate fills the fields from the prefs,
 * checks that the saved picture file still exists, and hands every button to one
 * GymCertificationClickListener. A camera or album result is named by the MD5 of its content,
 * stored in ImageLoader.authenticationDir, and replaces the previous picture file. onStart shows
 * the picture and onStop evicts it from the cache under key "6", so the bitmap is only held while
 * the screen is visible.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravivia.sportsonlinecoach.customview.ImageViewEx;
import com.bravivia.sportsonlinecoach.preferences.GymCertificationPrefs;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.FileMd5Util;
import com.bravivia.sportsonlinecoach.util.FileUtils;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class NextGymCertificationActivity extends Activity
{
	/**
	 * Value 0 selects the business picture key and the img_id3 placeholder. Any other value
	 * selects the id picture key and the image_id1 placeholder.
	 */
	int certificationType = 0;
	
	GymCertificationPrefs prefs = null;
	private UserDataStore session = null;
	
	private DisplayMetrics metrics;
	
	boolean pendingCommit = false;

	private ImageViewEx pictureView;
	
	EditText licenseName = null;
	EditText licenseNumber = null;
	EditText licenseValidity = null;
	
	EditText idCardName = null;
	EditText idCardNumber = null;
	
	GymMessageHandler messageHandler = new GymMessageHandler(this);
	
	/**
	 * Raw camera capture consumed by request 1, which deletes the file and resets this field to
	 * null once the scaled copy is written.
	 */
	String cameraPicturePath = null;
	/**
	 * Current picture file and the only copy this screen keeps. Every replacement deletes the file
	 * it points to, unless the new path is the same file.
	 */
	String picturePath = null;
	
	
	/**
	 * Drops the drawable first, then evicts cache key "6", which is the key loadPicture displays
	 * under, so the bitmap is not left cached while stopped.
	 */
	final void clearPicture() {
		pictureView.setImageDrawable(null);
		ImageLoader.getInstance().removeFromCache("6");
	}

	final void loadPicture() {
		// With no picture yet, a type-dependent placeholder is shown instead.
		if (picturePath == null || picturePath.isEmpty()) {
			if (certificationType == 0) {
				pictureView.setImageResource(R.drawable.img_id3);
			} else {
				pictureView.setImageResource(R.drawable.image_id1);
			}
		} else {
			// 650x650 matches the bound used when a camera capture is scaled and saved.
			ImageLoader.getInstance().tryDisplayCached(picturePath, 650, 650, "6", pictureView);
		}
	}


/////////////////////////////////////////////////////////////////////////FOR CAMERA AND ALBUM///////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////FOR CAMERA AND ALBUM///////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////FOR CAMERA AND ALBUM///////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////FOR CAMERA AND ALBUM///////////////////////////////////////////////////////
	
	
	
	
	
	////////////////////////////////////////////////////////////////////onActivityResult///////////////////////////////////////////////////////////////////////////////////////////////
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{	
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode)
			{
				case 1:	//from camera
				{
					if (resultCode == Activity.RESULT_OK)
					{
						if (cameraPicturePath == null || cameraPicturePath.isEmpty())
							return;
						
						//1.首先对图片进行缩放操作
						
						String imageName = System.currentTimeMillis()+".jpg";
						// Writes a copy scaled to 650x650 under a timestamp name, then removes the
						// full-size capture so only the scaled file remains.
						ImageLoader.getInstance().saveScaledBitmap(cameraPicturePath, 650, 650, ImageLoader.authenticationDir, imageName);
						FileUtils.deletePath(cameraPicturePath);
						cameraPicturePath = null;
						
						File img = new File(ImageLoader.authenticationDir+imageName);
						if (img == null || !img.exists())
							return;
						
						//2.其次对图片进行命名
						String md5 = null;
						try
						{
							// The MD5 of the content becomes the file name, so picking the same
							// image again yields the same path. The equals check below relies on
							// this to avoid deleting the new file.
							md5 = FileMd5Util.computeMd5(img);
						} catch (FileNotFoundException e)
						{
							e.printStackTrace();
							return;
						}
						// For example, a digest "ab12…" gives authenticationDir + "ab12….jpg".
						String newPath = ImageLoader.authenticationDir+md5+".jpg";
						boolean renamed = FileUtils.renameFile(img, newPath);
						if (renamed == true) {
							// The previous picture file is deleted only after the rename succeeds,
							// so a failed rename leaves the old picture and its saved path
							// untouched, and not when it is that same file.
							if (picturePath != null && !picturePath.isEmpty() && !picturePath.equals(newPath)) {
								FileUtils.deletePath(picturePath);
								picturePath = null;
							}
							
							picturePath = newPath;
							if (certificationType == 0) {
								prefs.saveString("business_picture_path", picturePath);
							} else {
								prefs.saveString("id_picture_path",picturePath);
							}
						}
					}
				}
				break;
				
				case 2:	//from 图选
				{
					if (resultCode == Activity.RESULT_OK)
					{
						// Only the first entry of the "picture_path_array" extra is used.
						ArrayList<String> pathArray = data.getStringArrayListExtra("picture_path_array");
						if (pathArray == null || pathArray.size() < 1)
							return;
						
						String oldPath = pathArray.get(0);
						if (oldPath == null || oldPath.isEmpty())
							return;
						
						File img = new File(oldPath);
						if (img == null || !img.exists())
							return;
						
						//3.其次对图片进行命名
						String md5 = null;
						try
						{
							md5 = FileMd5Util.computeMd5(img);
						} catch (FileNotFoundException e)
						{
							e.printStackTrace();
							return;
						}
						
						// Keeps the picked file's own extension: "/x/photo.png" becomes
						// authenticationDir + md5 + ".png".
						int idx = oldPath.lastIndexOf(".");
						
						String newPath = ImageLoader.authenticationDir+md5+oldPath.substring(idx);
						// The picked file is copied into authenticationDir, so it stays at its
						// album location.
						boolean copied = FileUtils.copyFile(img, newPath);
						if (copied == true) {
							if (picturePath != null && !picturePath.isEmpty() && !picturePath.equals(newPath)) {
								FileUtils.deletePath(picturePath);
								picturePath = null;
							}
							
							picturePath = newPath;
							if (certificationType == 0) {
								prefs.saveString("business_picture_path", picturePath);
							} else {
								prefs.saveString("id_picture_path",picturePath);
							}
						}
					}
				}
				break;
			}
			// onStart ran before this result, so the new picture is shown here.
			loadPicture();
		}
		
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gym_certificaiton2);
		getActionBar().hide();
		
		prefs = new GymCertificationPrefs(this);
		session = new UserDataStore(this);
		String currentAccount = session.getAccount();
		String storedAccount = prefs.getString("account");
		// A draft stored for another account is reset, so the fields restored below belong to the
		// signed-in account.
		if (!storedAccount.equals(currentAccount)) {
			prefs.initAccount(currentAccount);
		}
		
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
		Button return_btn	= findViewById(R.id.btn_gym_certification2_return);
		
		Button license_btn	= findViewById(R.id.btn_gym_certification2_license);
		Button idcard_btn	= findViewById(R.id.btn_gym_certification2_idcard);
		
		Button upload_btn		= findViewById(R.id.btn_gym_certification2_upload1);
		
		Button commit_btn		= findViewById(R.id.btn_gym_certification2_commit);
		
		LinearLayout licenseLayout	= findViewById(R.id.linearlayout_gym_certification_license);
		LinearLayout idcardLayout	= findViewById(R.id.linearlayout_gym_certification_idcard);
		
		licenseName				= findViewById(R.id.ed_gym_certification2_license_name);
		licenseNumber				= findViewById(R.id.ed_gym_certification2_license_num);
		licenseValidity				= findViewById(R.id.ed_gym_certification2_license_validity);
		
		idCardName					= findViewById(R.id.ed_gym_certification2_idcard_name);
		idCardNumber				= findViewById(R.id.ed_gym_certification2_idcard_num);
		
		// The license form is shown first, with the ID-card form hidden.
		idcardLayout.setVisibility(View.GONE);
		
		licenseName.setText(prefs.getString("business_name"));
		licenseNumber.setText(prefs.getString("business_number"));
		licenseValidity.setText(prefs.getString("business_validity_period"));
		
		idCardName.setText(prefs.getString("id_name"));
		idCardNumber.setText(prefs.getString("id_number"));
		
		GymFieldWatcher watcher = new GymFieldWatcher(this); 
		licenseName.addTextChangedListener(watcher);
		licenseNumber.addTextChangedListener(watcher);
		licenseValidity.addTextChangedListener(watcher);
		
		idCardName.addTextChangedListener(watcher);
		idCardNumber.addTextChangedListener(watcher);
		
		pictureView = findViewById(R.id.img_gym_certification2_upload1);
		
		// The picture can span the screen minus the margin on both sides: a 1080 px width with a
		// 40 px margin gives 1000 px.
		int maxWidth = (int)(metrics.widthPixels - this.getResources().getDimension(R.dimen.activity_certification_upload_marginright) * 2);
		
		pictureView.setAdjustViewBounds(true);
		pictureView.setMaxWidth(maxWidth);
		
		
		// Only the business key is read back here. A path whose file no longer exists is cleared
		// and blanked in prefs, so loadPicture falls back to the placeholder.
		picturePath = prefs.getString("business_picture_path");
		
		if (picturePath != null && !picturePath.isEmpty()) {
			File img = new File(picturePath);
			if (img == null || !img.exists()) {
				picturePath = null;
				prefs.saveString("business_picture_path", "");
			}
		}
		
		//点击事件
		GymCertificationClickListener listener = new GymCertificationClickListener(this, idcard_btn, licenseLayout, idcardLayout, license_btn, upload_btn);
		// One listener serves all five buttons. It was given the layouts and buttons it switches
		// between.
		return_btn.setOnClickListener(listener);
		license_btn.setOnClickListener(listener);
		idcard_btn.setOnClickListener(listener);
		upload_btn.setOnClickListener(listener);
		commit_btn.setOnClickListener(listener);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		loadPicture();
	}


	@Override
	protected void onStop()
	{
		super.onStop();
		
		clearPicture();
	}
}
