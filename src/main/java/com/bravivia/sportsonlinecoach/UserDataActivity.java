/*
 * Shows and edits a user profile whose layout depends on the authentication type stored in
 * UserDataStore: types 0 and 1 inflate a coach form, type 2 a gym form, and any other value adds
 * neither. onCreate loads region lookup tables and the project or venue type table from
 * SportsDatabaseHelper, fills the views from the profile, and hands this activity to listener
 * objects that read and write its package-visible fields. Photos return through onActivityResult,
 * which stores them in ImageLoader.authenticationDir under md5-based names and records the paths
 * in coachHeadPath or frontImagePath. onResume either launches the crop screen or displays images,
 * onStop clears them, and onDestroy deletes the local files.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.sportsonlinecoach.customview.ImageViewEx;
import com.bravivia.sportsonlinecoach.customview.RoundImageView;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.FileMd5Util;
import com.bravivia.sportsonlinecoach.util.FileUtils;
import com.bravivia.sportsonlinecoach.util.ImageLoader;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.WheelView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class UserDataActivity extends Activity {

	UserDataMessageHandler messageHandler = new UserDataMessageHandler(this);

	/**
	 * Reset to false at the start of every onCreate.
	 */
	boolean submitting = false;

	// wheels for picking data
	WheelView rightWheel = null;
	WheelView centreWheel = null;
	WheelView leftWheel = null;

	// 数据配置信息
	// list间距
	private final int listSpacing = 32;
	// 最小身高
	private final int minHeight = 120;
	// 最大身高
	private final int maxHeight = 249;
	// 默认身高
	private final int defaultHeight = 165;
	// 最小体重
	private final int minWeight = 40;
	// 默认体重
	private final int defaultWeight = 149;
	// 最大体重
	private final int maxWeight = 50;
	// 最大教育程度下标
	private final int maxEducationIndex = 9;

	/**
	 * Fixed when the instance is constructed, so minBirthYear (this value minus 60) does not move
	 * if the activity stays alive across a year change.
	 */
	final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	final int minBirthYear = currentYear - 60;

	// 数据是否发生变化
	boolean isDataChanged = false;

	// values for displaying
	// 场馆类型ID
	ArrayList gymTypeIds = new ArrayList<>();
	// 场馆类型名
	String[] gymTypeNames = null;
	// 教授项目ID
	ArrayList coachTypeIds = new ArrayList<>();
	// 教授项目名
	ArrayList coachTypeNames = new ArrayList<>();
	// 教授经验
	private List experienceViews = new ArrayList<>();
	/**
	 * Parallel to experienceDates and experienceViews: index i of each list, and child i of
	 * experienceContainer, all describe the same entry. After each experience result from request
	 * code 6, both string lists are rebuilt from the views.
	 */
	ArrayList<String> experienceContents = new ArrayList<>();
	ArrayList<String> experienceDates = new ArrayList<>();
	// 省份ID
	ArrayList provinceIds = new ArrayList<>();
	// 省份名称
	ArrayList provinceNames = new ArrayList<>();
	// 城市ID
	HashMap<Integer, ArrayList<Integer>> cityIdsByProvince = new HashMap<>();
	// 城市名称
	HashMap cityNamesByProvince = new HashMap<>();
	// 区县ID
	HashMap<Integer, ArrayList<Integer>> countyIdsByCity = new HashMap<>();
	// 区县名称
	HashMap countyNamesByCity = new HashMap<>();
	// 选中省份
	int selectedProvinceId = 0;
	// 选中城市
	int selectedCityId = 0;
	// 选中区县
	int selectedCountyId = 0;
	// 选中性别
	int selectedSexIndex = 0;
	// 选中项目
	int selectedCoachTypeId = 0;
	// 选中场馆类型
	int selectedGymTypeId = 0;
	// WIFI
	int freeWifi = 0;
	// 停车
	int freeParking = 0;
	// 淋浴
	int freeBath = 0;
	// 选中教育程度
	int selectedEducationIndex = 0;

	// UI elements
	RelativeLayout rootLayout;
	private RelativeLayout coachHeadLayout = null;
	private RoundImageView coachHeadImage = null;
	/**
	 * The coach-form fields are assigned only when the authentication type is 0 or 1; for any
	 * other type they stay null.
	 */
	EditText coachNameEdit = null;
	EditText coachSignEdit = null;
	EditText coachSchoolEdit = null;
	EditText coachProfessionEdit = null;
	EditText coachTeachTimeEdit = null;
	EditText coachIdEdit = null;
	TextView coachSexView = null;
	TextView birthView = null;
	TextView heightView = null;
	TextView weightView = null;
	TextView cityView = null;
	TextView teachView = null;
	private LinearLayout experienceContainer = null;
	private ImageViewEx frontImage = null;
	/**
	 * The gym-form fields down to freeBathButton are assigned only when the authentication type is
	 * 2.
	 */
	EditText gymContactEdit = null;
	EditText gymPhoneEdit = null;
	EditText gymNameEdit = null;
	EditText gymAddressEdit = null;
	EditText gymTrafficEdit = null;
	EditText gymBusinessTimeEdit = null;
	EditText gymIntroEdit = null;
	EditText licenseNameEdit = null;
	EditText licenseNumEdit = null;
	EditText licenseValidityEdit = null;
	EditText idCardNameEdit = null;
	EditText idCardNumEdit = null;
	TextView gymCityView = null;
	TextView gymTypeView = null;
	Button freeWifiButton = null;
	Button freeParkButton = null;
	Button freeBathButton = null;
	private TextView noExperienceView = null;
	/**
	 * Filled in onCreate and used only to compute the maximum width of frontImage.
	 */
	DisplayMetrics displayMetrics;
	TextView leftWheelLabel;
	TextView centreWheelLabel;
	TextView rightWheelLabel;
	TextView confirmView;
	TextView cancelView;

	// 数据存储
	UserDataStore userProfile = null;
	/**
	 * Created in onCreate and closed after each batch of queries.
	 */
	private SportsDatabaseHelper databaseHelper = null;

	// temporary variables
	private boolean pendingCrop = false;
	/**
	 * Temporary camera output; it is deleted once request code 3 or 4 returns, and again in
	 * onDestroy if still set.
	 */
	String cameraImagePath = null;
	/**
	 * Set by request codes 1 and 2 and passed to the crop screen by onResume.
	 */
	private String cropSourcePath = null;
	/**
	 * Local cropped head picture; when non-empty, loadImages shows it in place of the profile URL.
	 */
	String coachHeadPath = null;
	/**
	 * Local front picture; when non-empty, loadImages shows it in place of the profile URL for any
	 * authentication type.
	 */
	String frontImagePath = null;

	/**
	 * Releases both drawables and evicts the "8" cache entries that loadImages displays under.
	 * onStop calls this, so the next onResume reloads the images through loadImages.
	 */
	private void clearImages() {
		if (coachHeadImage != null)
			coachHeadImage.setImageDrawable(null);
		// frontImage is assigned in both the coach and gym branches of onCreate, but stays null
		// for any other authentication type.
		if (frontImage != null)
			frontImage.setImageDrawable(null);

		ImageLoader.getInstance().removeFromCache("8");
	}

	/**
	 * For each image, a non-empty local path from onActivityResult wins over the remote URL in the
	 * profile. Head images are requested at 150x150 and front images at 650x650, and every call
	 * uses the cache key "8" that clearImages evicts.
	 */
	private void loadImages() {
		switch (userProfile.getAuthenticationType()) {
		case 0: // coach
		case 1: { // sparring
			// 教练头像
			if ((coachHeadPath == null) || coachHeadPath.isEmpty()) {
				String url = userProfile.getHeadPicUrl();
				if ((url != null) && !url.isEmpty())
					ImageLoader.getInstance().displayImage(
							userProfile.getHeadPicUrl(),
							ImageLoader.authenticationDir, 150, 150,
							"8", coachHeadImage);
				else
					coachHeadImage
							.setImageResource(R.drawable.activity_service_head_img);
			} else
				ImageLoader.getInstance()
						.tryDisplayCached(coachHeadPath, 150, 150,
								"8",
								coachHeadImage);

			// 教练证件
			if ((frontImagePath == null) || frontImagePath.isEmpty())
				ImageLoader.getInstance().displayImage(
						userProfile.getIdPictureUrl(),
						ImageLoader.authenticationDir, 650, 650,
						"8", frontImage);
			else
				ImageLoader.getInstance()
						.tryDisplayCached(frontImagePath, 650, 650,
								"8", frontImage);
		}
			break;

		case 2: { // gym
			// For gyms, authentication method 0 uses the display URL and method 1 the plain ID
			// picture URL. Any other method leaves frontImage unchanged.
			if ((frontImagePath == null) || frontImagePath.isEmpty()) {
				switch (userProfile.getAuthenticationMethod()) {
				case 0: // license
					ImageLoader.getInstance().displayImage(
							userProfile.getIdPictureUrlDisplay(),
							ImageLoader.authenticationDir, 650, 650,
							"8", frontImage);
					break;

				case 1: // id card
					ImageLoader.getInstance().displayImage(
							userProfile.getIdPictureUrl(),
							ImageLoader.authenticationDir, 650, 650,
							"8", frontImage);
					break;
				}
			} else
				ImageLoader.getInstance()
						.tryDisplayCached(frontImagePath, 650, 650,
								"8", frontImage);
		}
			break;

		default:
			break;
		}
	}

	/**
	 * All six collections are cleared first, so a repeated call rebuilds them instead of appending
	 * duplicates. Provinces become two parallel lists. Cities are grouped by province_id and
	 * counties by city_id, each group held as a pair of parallel lists. Example: city rows (1, 10,
	 * "A") and (1, 11, "B") give cityIdsByProvince {1: [10, 11]} and cityNamesByProvince {1: ["A",
	 * "B"]}, so an id's index in one list finds its name in the other.
	 */
	private void loadRegionData() {
		provinceIds.clear();
		provinceNames.clear();
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();
		countyIdsByCity.clear();
		countyNamesByCity.clear();

		int provinceId;
		String provinceName;
		int cityId;
		int countyId;
		int provinceIdKey;
		int cityIdKey;
		String cityName;
		String countyName;

		Cursor cursor = null;
		// 省份ID & 省份名称
		cursor = databaseHelper.queryProvinces();
		// moveToFirst returns false for an empty result, so an empty table leaves its collections
		// empty rather than failing.
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				provinceId = cursor.getInt(cursor
						.getColumnIndex("_id"));
				provinceName = cursor.getString(cursor
						.getColumnIndex("province_name"));
				provinceIds.add(provinceId);
				provinceNames.add(provinceName);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		// 城市ID & 城市名称
		cursor = databaseHelper.queryCities();
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				provinceIdKey = cursor.getInt(cursor
						.getColumnIndex("province_id"));
				cityId = cursor.getInt(cursor
						.getColumnIndex("_id"));
				cityName = cursor.getString(cursor
						.getColumnIndex("city_name"));

				// The int key is boxed to Integer, so lookups match by value.
				ArrayList cids = cityIdsByProvince.get(provinceIdKey);
				if (cids != null)
					cids.add(cityId);
				else {
					cids = new ArrayList<>();
					cids.add(cityId);
					cityIdsByProvince.put(provinceIdKey, cids);
				}

				ArrayList cnames = (ArrayList) cityNamesByProvince.get(provinceIdKey);
				if (cnames != null)
					cnames.add(cityName);
				else {
					cnames = new ArrayList<>();
					cnames.add(cityName);
					cityNamesByProvince.put(provinceIdKey, cnames);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		// 区县ID & 区县名称
		cursor = databaseHelper.queryCounties();
		if ((cursor != null) && cursor.moveToFirst()) {
			do {
				cityIdKey = cursor.getInt(cursor
						.getColumnIndex("city_id"));
				countyId = cursor.getInt(cursor
						.getColumnIndex("_id"));
				countyName = cursor
						.getString(cursor
								.getColumnIndex("county_name"));

				ArrayList cids = countyIdsByCity.get(cityIdKey);
				if (cids != null)
					cids.add(countyId);
				else {
					cids = new ArrayList<>();
					cids.add(countyId);
					countyIdsByCity.put(cityIdKey, cids);
				}

				ArrayList cnames = (ArrayList) countyNamesByCity.get(cityIdKey);
				if (cnames != null)
					cnames.add(countyName);
				else {
					cnames = new ArrayList<>();
					cnames.add(countyName);
					countyNamesByCity.put(cityIdKey, cnames);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		// The helper is closed here and again after each later query in onCreate, and each query
		// reopens it.
		databaseHelper.close();
	}

	/**
	 * Must run after the coach branch of onCreate has assigned the five views; one shared listener
	 * serves all of them.
	 */
	private void bindInfoClicks() {
		BasicInfoClickListener coachPickerClickListener = new BasicInfoClickListener(
				UserDataActivity.this);
		birthView.setOnClickListener(coachPickerClickListener);
		heightView.setOnClickListener(coachPickerClickListener);
		weightView.setOnClickListener(coachPickerClickListener);
		cityView.setOnClickListener(coachPickerClickListener);
		teachView.setOnClickListener(coachPickerClickListener);
	}

	/**
	 * Appends the profile's stored entries to the parallel lists without clearing them, so it
	 * relies on being called once per onCreate. Rows are built only when both lists are non-empty
	 * and of equal length; otherwise the "no experience" view is shown.
	 */
	private void loadExperiences() {
		ArrayList list = userProfile.getExperienceList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				HashMap map = (HashMap) list.get(i);
				experienceDates.add((String) map.get("experience_date"));
				experienceContents.add((String) map.get("experience_content"));
			}

		}

		if ((experienceContents.size() > 0)
				&& (experienceDates.size() > 0)
				&& (experienceContents.size() == experienceDates.size())) {
			noExperienceView.setVisibility(View.GONE);
			for (int i = 0; i < experienceContents.size(); i++) {
				View view = getLayoutInflater().inflate(
						R.layout.view_teach_experience, null);
				TextView time = view
						.findViewById(R.id.tv_teach_experience_time);
				TextView describe = view
						.findViewById(R.id.tv_teach_experience_describe);
				View divider = view.findViewById(R.id.view_teach_experience);
				divider.setVisibility(View.VISIBLE);

				time.setText(experienceDates.get(i));
				describe.setText(experienceContents.get(i));

				experienceContainer.addView(view);
				experienceViews.add(view);

				// Only the last row hides its divider. For three entries, rows 0 and 1 show it and
				// row 2 hides it.
				if (i == (experienceContents.size() - 1)) {
					divider.setVisibility(View.INVISIBLE);
				}

				// The listener receives the row index i, which matches the index later sent back
				// in the "ID" extra for request code 6.
				view.setOnClickListener(new UserDataExperienceClickListener(
						UserDataActivity.this, i, time, describe));
			}
		} else
			noExperienceView.setVisibility(View.VISIBLE);
	}

	/**
	 * Offers two choices with the first pre-selected (index 0). AvatarSourceDialogListener handles
	 * the selection.
	 */
	final void showPhotoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setSingleChoiceItems(new String[] {
				getString(R.string.activity_photo_text1),
				getString(R.string.activity_photo_text2) }, 0,
				new AvatarSourceDialogListener(UserDataActivity.this));

		builder.show();
	}

	// pick pic or catch pic
	// for pending task execution
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on request code. Codes 1 and 2 only stage a crop, code 3 stores the cropped
		// head, codes 4 and 5 store the front picture, and code 6 applies experience edits.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1: // camera
			// The crop is not started here. onResume checks pendingCrop and launches it, and
			// Android delivers this result before onResume runs.
			if (resultCode == RESULT_OK) {
				cropSourcePath = cameraImagePath;
				pendingCrop = true;
			}
			break;
		case 2: // album
			if (resultCode == RESULT_OK) {
				// Only the first path in "picture_path_array" is used; any extra paths are
				// ignored.
				ArrayList<String> paths = data
						.getStringArrayListExtra("picture_path_array");
				if ((paths != null) && (paths.size() >= 1)) {
					String originalPath = paths.get(0);
					if ((originalPath != null) && !originalPath.isEmpty()) {
						cropSourcePath = originalPath;
						pendingCrop = true;
					}
				}
			}
			break;
		case 3: { // cropped coach head picture

			// The camera temp file is deleted whatever the crop result, because the crop either
			// saved its own output or was cancelled.
			if ((cameraImagePath != null) && !cameraImagePath.isEmpty()) {
				FileUtils.deletePath(cameraImagePath);
				cameraImagePath = null;
			}

			if (resultCode == RESULT_OK) {
				String path = data.getStringExtra("image_path");
				if ((path == null) || path.isEmpty())
					return;

				File file = new File(path);
				if (file == null || !file.exists())
					return;

				// compute md5

				String fileDir = ImageLoader.authenticationDir;
				String md5;
				try {
					md5 = FileMd5Util.computeMd5(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				}
				// The extension comes from the last dot. For example, ".../x.png" with md5 "abc"
				// becomes authenticationDir + "abc.png". A path with no dot gives index -1, and
				// substring(-1) throws.
				int index = path.lastIndexOf(".");
				String targetName = fileDir + md5 + path.substring(index);

				// move or rename
				if (FileUtils.renameFile(file, targetName)) {
					// delete old from local
					if ((coachHeadPath != null) && !coachHeadPath.isEmpty() && !coachHeadPath.equals(targetName)) {
						FileUtils.deletePath(coachHeadPath);
						coachHeadPath = null;
					}

					coachHeadPath = targetName;
				}
			}
		}
			break;
		case 4: { // gym picture from camera

			if(resultCode == Activity.RESULT_OK) {
				if ((cameraImagePath != null) && !cameraImagePath.isEmpty()) {

					// The scaled copy first gets a name from the current milliseconds, then is
					// renamed to its md5 name. Camera front pictures always end in ".jpg".
					String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
					ImageLoader.getInstance().saveScaledBitmap(cameraImagePath, 650, 650, ImageLoader.authenticationDir, fileName);

					// The camera original is deleted right after scaling, before the early returns
					// below, so none of those returns leaves it on disk.
					FileUtils.deletePath(cameraImagePath);
					cameraImagePath = null;

					File file = new File(ImageLoader.authenticationDir + fileName);
					if (file == null || !file.exists())
						return;

					// compute md5

					String fileDir = ImageLoader.authenticationDir;
					String md5;
					try {
						md5 = FileMd5Util.computeMd5(file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					}
					String targetName = fileDir + md5 + ".jpg";

					// move or rename
					if (FileUtils.renameFile(file, targetName)) {
						// delete old from local
						if ((frontImagePath != null) && !frontImagePath.isEmpty() && !frontImagePath.equals(targetName)) {
							FileUtils.deletePath(frontImagePath);
							frontImagePath = null;
						}

						frontImagePath = targetName;
					}
				}
			}

		}
			break;
		case 5: { // gym picture from album

			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> paths = data
						.getStringArrayListExtra("picture_path_array");
				if ((paths != null) && (paths.size() >= 1)) {
					String originalPath = paths.get(0);
					if ((originalPath != null) && !originalPath.isEmpty()) {

						// The album file is copied into the authentication directory; the original
						// stays at the album path.
						File file = new File(originalPath);
						if (file == null || !file.exists())
							return;

						// compute md5

						String fileDir = ImageLoader.authenticationDir;
						String md5;
						try {
							md5 = FileMd5Util.computeMd5(file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							return;
						}
						int index = originalPath.lastIndexOf(".");
						// Same md5 naming as request code 3, keeping the album file's extension.
						String targetName = fileDir + md5 + originalPath.substring(index);

						// copy
						if (FileUtils.copyFile(file, targetName)) {
							// delete old from local
							if ((frontImagePath != null) && !frontImagePath.isEmpty() && !frontImagePath.equals(targetName)) {
								FileUtils.deletePath(frontImagePath);
								frontImagePath = null;
							}

							frontImagePath = targetName;
						}
					}
				}
			}

		}
			break;
		case 6: // teaching experience
			// For 1000, 1001 and 1002 both lists are cleared and rebuilt from experienceViews
			// below; any other result leaves them as they are.
			if (resultCode == 1000 || resultCode == 1001 || resultCode == 1002) {
				experienceContents.clear();
				experienceDates.clear();
			}
			/* 添加经验 完成 */
			if (resultCode == 1000) {
				// Result 1000 adds an entry. The new row is appended, then every row is walked
				// again to rebuild both lists, the dividers and the index-bearing listeners.
				String starttime = data.getExtras().getString("starttime");
				String endtime = data.getExtras().getString("endtime");
				String content = data.getExtras().getString("editcontent");

				View view = getLayoutInflater().inflate(
						R.layout.view_teach_experience, null);
				TextView time = view
						.findViewById(R.id.tv_teach_experience_time);
				TextView describe = view
						.findViewById(R.id.tv_teach_experience_describe);
				// The time text is the start, the "to" string resource and the end joined
				// together. Update result 1002 builds the same text, and it is read back into
				// experienceDates.
				time.setText(starttime + getResources().getString(R.string.activity_teach_experience_to) + endtime);
				describe.setText(content);

				experienceContainer.addView(view);
				experienceViews.add(view);

				// One view was just added, so the size is at least 1 and the empty message is
				// always hidden here.
				if (experienceViews.size() <= 0) {
					noExperienceView.setVisibility(View.VISIBLE);
				} else {
					noExperienceView.setVisibility(View.GONE);
				}

				for (int i = 0; i < experienceViews.size(); i++) {
					View itemView = (View) experienceViews.get(i);
					TextView itemTime = itemView
							.findViewById(R.id.tv_teach_experience_time);
					TextView itemDescribe = itemView
							.findViewById(R.id.tv_teach_experience_describe);

					experienceContents.add(itemDescribe.getText().toString());
					experienceDates.add(itemTime.getText().toString());
					View divider = itemView
							.findViewById(R.id.view_teach_experience);
					divider.setVisibility(View.VISIBLE);
					if (i == (experienceViews.size() - 1)) {
						divider.setVisibility(View.INVISIBLE);
					}

					itemView.setOnClickListener(new UserDataExperienceClickListener(
							UserDataActivity.this, i, itemTime, itemDescribe));

				}
			} /* 删除经验 完成 */
			else if (resultCode == 1001) {
				// "ID" is a row index. removeViewAt and experienceViews.remove both use it, so the
				// container's children must stay in the same order as experienceViews.
				int position = data.getExtras().getInt("ID");
				if (position >= 0 ) {
					experienceContainer.removeViewAt(position);
					// position is an int, so remove(int) removes by position, not by value.
					experienceViews.remove(position);

					if (experienceViews.size() <= 0) {
						noExperienceView.setVisibility(View.VISIBLE);
					} else {
						noExperienceView.setVisibility(View.GONE);
					}

					// Re-walking after removal renumbers the rows. Deleting row 1 of 3 moves the
					// old row 2 to index 1, and it gets a new listener with index 1.
					for (int i = 0; i < experienceViews.size(); i++) {
						View view = (View) experienceViews.get(i);
						TextView itemTime = view
								.findViewById(R.id.tv_teach_experience_time);
						TextView itemDescribe = view
								.findViewById(R.id.tv_teach_experience_describe);
						View divider = view
								.findViewById(R.id.view_teach_experience);
						divider.setVisibility(View.VISIBLE);
						experienceContents.add(itemDescribe.getText().toString());
						experienceDates.add(itemTime.getText().toString());
						if (i == (experienceViews.size() - 1)) {
							divider.setVisibility(View.INVISIBLE);
						}
						view.setOnClickListener(new UserDataExperienceClickListener(
								UserDataActivity.this, i, itemTime, itemDescribe));
					}
				} else {
					// A negative index removes nothing and only shows a toast.
					Toast.makeText(UserDataActivity.this, "ID IS:" + position + ",ID 错误，删除失败  ", Toast.LENGTH_SHORT).show();
				}
			} /* 更新经验 完成 */
			else if (resultCode == 1002) {

				// Result 1002 edits the texts of the row at this index in place, then rebuilds the
				// lists, dividers and listeners exactly as the other results do.
				int position = data.getExtras().getInt("ID");
				if (position >= 0 ) {
					String starttime = data.getExtras().getString("starttime");
					String endtime = data.getExtras().getString("endtime");
					String content = data.getExtras().getString("editcontent");

					View editedView = (View) experienceViews.get(position);
					TextView time = editedView
							.findViewById(R.id.tv_teach_experience_time);
					TextView describe = editedView
							.findViewById(R.id.tv_teach_experience_describe);
					time.setText(starttime + getResources().getString(R.string.activity_teach_experience_to) + endtime);
					describe.setText(content);

					for (int i = 0; i < experienceViews.size(); i++) {
						View view = (View) experienceViews.get(i);
						TextView itemTime = view
								.findViewById(R.id.tv_teach_experience_time);
						TextView itemDescribe = view
								.findViewById(R.id.tv_teach_experience_describe);
						View divider = view
								.findViewById(R.id.view_teach_experience);
						divider.setVisibility(View.VISIBLE);
						experienceContents.add(itemDescribe.getText().toString());
						experienceDates.add(itemTime.getText().toString());

						if (i == (experienceViews.size() - 1)) {
							divider.setVisibility(View.INVISIBLE);
						}

						view.setOnClickListener(new UserDataExperienceClickListener(
								UserDataActivity.this, i, itemTime, itemDescribe));

					}

				} else {
					// A negative index here shows the same toast text as the delete branch and
					// changes nothing.
					Toast.makeText(UserDataActivity.this, "ID IS:" + position + ",ID 错误，删除失败  ", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the region tables are loaded before the switch because the city and
		// area labels are resolved through them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userdata);
		getActionBar().hide();

		submitting = false;
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Opens database "sports_online_coach" at version 1, with null passed as the cursor
		// factory.
		databaseHelper = new SportsDatabaseHelper(this,
				"sports_online_coach", null, 1);

		Button returnBtn = findViewById(R.id.btn_user_data_return);
		Button commitBtn = findViewById(R.id.btn_user_data_commit);
		TextView userTitle = findViewById(R.id.tv_userdata_title);
		LinearLayout scrollLinearLayout = findViewById(R.id.scrolllayout_userdata);
		
		userProfile = new UserDataStore(this);

		// get data
		loadRegionData();

		// The authentication type selects which form is inflated and which lookup table fills the
		// type lists.
		switch (userProfile.getAuthenticationType()) {
		case 0: // coach
		case 1: { // sparring
			// coachTypeIds and coachTypeNames are parallel lists from the coach table (type 0) or
			// the sparring table (type 1).
			coachTypeIds.clear();
			coachTypeNames.clear();

			if (userProfile.getAuthenticationType() == 0) {
				userTitle
						.setText(getResources()
								.getString(
										R.string.activity_userdata_title_coach));
				Cursor cursor = databaseHelper.queryCoachProjectTypes();
				if ((cursor != null) && cursor.moveToFirst()) {
					do {
						coachTypeIds.add(cursor.getInt(cursor
								.getColumnIndex("_id")));
						coachTypeNames.add(cursor.getString(cursor
								.getColumnIndex("type_name")));
					} while (cursor.moveToNext());
				}
				if (cursor != null) {
					cursor.close();
				}
				databaseHelper.close();
			} else if (userProfile.getAuthenticationType() == 1) {
				userTitle.setText(getResources().getString(
						R.string.activity_userdata_title_sparring));
				Cursor cursor = databaseHelper.querySparringProjectTypes();
				if ((cursor != null) && cursor.moveToFirst()) {
					do {
						coachTypeIds.add(cursor.getInt(cursor
								.getColumnIndex("_id")));
						coachTypeNames.add(cursor.getString(cursor
								.getColumnIndex("type_name")));
					} while (cursor.moveToNext());
				}
				if (cursor != null) {
					cursor.close();
				}
				databaseHelper.close();
			}

			// 展示界面
			View coachView = getLayoutInflater().inflate(
					R.layout.view_coach_data, null);
			scrollLinearLayout.addView(coachView);

			coachHeadLayout = coachView
					.findViewById(R.id.relativelayout_coach_data_head);
			coachHeadImage = coachView
					.findViewById(R.id.img_coach_data_head);
			coachNameEdit = coachView
					.findViewById(R.id.ed_coach_data_name);
			coachIdEdit = coachView
					.findViewById(R.id.ed_coach_data_id);
			// These views are looked up through the whole activity rather than coachView. They are
			// found only because coachView was added to the scroll layout beforehand.
			coachSignEdit = findViewById(R.id.ed_coach_data_sign);
			coachSchoolEdit = findViewById(R.id.ed_coach_data_school);
			coachProfessionEdit = findViewById(R.id.ed_coach_data_profession);
			coachTeachTimeEdit = findViewById(R.id.ed_coach_data_teach_time);
			coachSexView = coachView
					.findViewById(R.id.tv_coach_data_sex);
			TextView educationView = findViewById(R.id.tv_coach_data_educaiton);
			birthView = coachView
					.findViewById(R.id.tv_coach_data_birth);
			heightView = coachView
					.findViewById(R.id.tv_coach_data_height);
			weightView = coachView
					.findViewById(R.id.tv_coach_data_weight);
			cityView = coachView
					.findViewById(R.id.tv_coach_data_city);
			teachView = coachView
					.findViewById(R.id.tv_coach_data_teach);
			noExperienceView = coachView
					.findViewById(R.id.tv_userdata_info);

			Button addExperience = findViewById(R.id.btn_coach_data_add);
			Button uploadButton = findViewById(R.id.btn_coach_data_upload_front);
			experienceContainer = findViewById(R.id.linearlayout_coach_data_teach_experience);
			frontImage = findViewById(R.id.img_coach_data_front);
			

			// The maximum width is the screen width minus twice the margin dimension. For example,
			// 1080 px and a 24 px margin give 1032.
			int width = (int) (displayMetrics.widthPixels - getResources().getDimension(
					R.dimen.activity_certification_upload_marginright) * 2.0F);
			frontImage.setAdjustViewBounds(true);
			frontImage.setMaxWidth(width);

			// init
			// 昵称
			coachNameEdit.setText(userProfile.getNickName());
			// 教练性别
			selectedSexIndex = userProfile.getSex();
			// Out-of-range sex values leave the layout's text unchanged instead of indexing past
			// GENDER_NAMES.
			if ((selectedSexIndex >= 0)
					&& (selectedSexIndex < CoachConstants.GENDER_NAMES.length))
				coachSexView.setText(CoachConstants.GENDER_NAMES[selectedSexIndex]);
			// 教练生日
			birthView.setText(userProfile.getBirthday());
			// 教练身高
			heightView.setText(userProfile.getHeight());
			// 教练体重
			weightView.setText(userProfile.getWeight());
			// 城市
			String provinceName = "";
			String cityName = "";
			selectedProvinceId = userProfile.getProvince();
			// ArrayList.indexOf takes an Object, so the id is boxed and matched by equals. An
			// unknown id gives -1 and an empty name.
			int provinceIndex = provinceIds.indexOf(selectedProvinceId);
			if ((provinceIndex >= 0) && (provinceIndex < provinceNames.size()))
				provinceName = (String) provinceNames.get(provinceIndex);

			selectedCityId = userProfile.getCity();
			ArrayList cids = cityIdsByProvince
					.get(selectedProvinceId);
			ArrayList cnames = (ArrayList) cityNamesByProvince
					.get(selectedProvinceId);
			if ((cids != null) && (cnames != null)) {
				int index = cids.indexOf(selectedCityId);
				if ((index >= 0) && (index < cnames.size()))
					cityName = (String) cnames.get(index);
			}

			// Equal names are shown once. Provinces "X" and "Y" with city "Z" show "X" for X/X and
			// "Y Z" for Y/Z. If both lookups fail, the text is empty.
			if (provinceName.equals(cityName))
				cityView.setText(provinceName);
			else
				cityView.setText(provinceName + " " + cityName);

			// 教授项目
			selectedCoachTypeId = userProfile.getTeachingProject();
			int index = coachTypeIds.indexOf(selectedCoachTypeId);
			if ((index >= 0) && (index < coachTypeNames.size()))
				teachView.setText((CharSequence) coachTypeNames.get(index));
			// 教练签名
			coachSignEdit.setText(userProfile.getSignature());
			// 学历
			selectedEducationIndex = userProfile.getEducation();
			// Only values 1 to 3 are shown, each mapped to the element one lower; education 2
			// shows EDUCATION_NAMES[1]. Any other value clears the text.
			if ((selectedEducationIndex >= 1) && (selectedEducationIndex < 4))
				educationView
						.setText(CoachConstants.EDUCATION_NAMES[selectedEducationIndex - 1]);
			else
				educationView.setText("");
			// 学校
			coachSchoolEdit.setText(userProfile.getSchool());
			// 专业
			coachProfessionEdit.setText(userProfile.getMajor());
			// 证件号
			coachIdEdit.setText(userProfile.getIdNumber());
			// 教龄
			coachTeachTimeEdit.setText(String.valueOf(userProfile.getTeachAge()));
			// 教学经验
			loadExperiences();
			// loadExperiences already set this visibility from its parallel lists; this check
			// repeats it based on the inflated views.
			if(experienceViews.size() <= 0){
				noExperienceView.setVisibility(View.VISIBLE);
			}else{
				noExperienceView.setVisibility(View.GONE);
			}

			// When the authentication status is 2, the upload button is hidden and gets no
			// listener.
			if (userProfile.getAuthenticationStatus() == 2)
				uploadButton.setVisibility(View.GONE);
			else {
				uploadButton.setVisibility(View.VISIBLE);
				uploadButton.setOnClickListener(new PhotoPickerClickListener(
						UserDataActivity.this));
			}
			// 绑定关联事件
			bindInfoClicks();

			// educationView is a local variable, not a field, so it is passed to the listener
			// explicitly.
			CoachDataClickListener pickerClickListener = new CoachDataClickListener(
					UserDataActivity.this, educationView);
			coachHeadLayout.setOnClickListener(pickerClickListener);
			coachSexView.setOnClickListener(pickerClickListener);
			educationView.setOnClickListener(pickerClickListener);
			addExperience.setOnClickListener(pickerClickListener);

		}
			break;

		case 2: { // gym
			userTitle.setText(getResources().getString(
					R.string.activity_userdata_title_gym));
			gymTypeIds.clear();

			// to show
			Cursor cursor = databaseHelper.queryVenueBusinessTypes();
			// The name array is sized from getCount, so gymTypeNames[i] lines up with
			// gymTypeIds.get(i). If the cursor is null, gymTypeNames stays null.
			if (cursor != null) {
				gymTypeNames = new String[cursor.getCount()];
				int i = 0;
				if (cursor.moveToFirst()) {
					do {
						gymTypeIds.add(cursor.getInt(cursor
								.getColumnIndex("_id")));
						gymTypeNames[i] = cursor.getString(cursor
								.getColumnIndex("type_name"));
						++i;
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
			databaseHelper.close();

			// 展示界面
			View gymView = getLayoutInflater().inflate(R.layout.view_gym_data,
					null);
			scrollLinearLayout.addView(gymView);

			gymContactEdit = gymView
					.findViewById(R.id.ed_gym_data_contact);
			gymPhoneEdit = gymView
					.findViewById(R.id.ed_gym_data_phone);
			gymNameEdit = gymView
					.findViewById(R.id.ed_gym_data_name);
			gymAddressEdit = gymView
					.findViewById(R.id.ed_gym_data_address);
			gymTrafficEdit = gymView
					.findViewById(R.id.ed_gym_data_traffic);
			gymBusinessTimeEdit = gymView
					.findViewById(R.id.ed_gym_data_businesstime);
			gymIntroEdit = gymView.findViewById(R.id.ed_gym_data_intro);
			licenseNameEdit = gymView
					.findViewById(R.id.ed_gym_data_license_name);
			licenseNumEdit = gymView
					.findViewById(R.id.ed_gym_data_license_num);
			licenseValidityEdit = gymView
					.findViewById(R.id.ed_gym_data_license_validity);

			idCardNameEdit = gymView
					.findViewById(R.id.ed_gym_data_idcard_name);
			idCardNumEdit = gymView
					.findViewById(R.id.ed_gym_data_idcard_num);

			gymCityView = gymView.findViewById(R.id.tv_gym_data_city);
			gymTypeView = gymView.findViewById(R.id.tv_gym_data_type);

			freeWifiButton = gymView
					.findViewById(R.id.btn_gym_data_freewifi);
			freeParkButton = gymView
					.findViewById(R.id.btn_gym_data_freepark);
			freeBathButton = gymView
					.findViewById(R.id.btn_gym_data_freebath);

			Button uploadButton = gymView
					.findViewById(R.id.btn_gym_data_upload1);

			// Found through the activity, which works because gymView was added to the scroll
			// layout just before.
			frontImage = findViewById(R.id.img_gym_data_upload1);
			/* 获取屏幕宽度 */
			int width = (int) (displayMetrics.widthPixels - getResources().getDimension(
					R.dimen.activity_certification_upload_marginright) * 2.0F);
			frontImage.setAdjustViewBounds(true);
			frontImage.setMaxWidth(width);

			/* 营业执照验证 */
			LinearLayout licenseLayout = gymView
					.findViewById(R.id.linearlayout_gym_data_license);

			/* 身份证信息 */
			LinearLayout idCardLayout = gymView
					.findViewById(R.id.linearlayout_gym_data_idcard);

			// init
			gymContactEdit.setText(userProfile.getContacts());
			gymPhoneEdit.setText(userProfile.getContactPhone());
			gymNameEdit.setText(userProfile.getVenueName());
			gymAddressEdit.setText(userProfile.getVenueAddress());
			gymTrafficEdit.setText(userProfile.getTrafficHelp());

			String provinceName = "";
			String cityName = "";
			String countyName = "";
			String residence;
			selectedProvinceId = userProfile.getProvince();
			int provinceIndex = provinceIds.indexOf(selectedProvinceId);
			if ((provinceIndex >= 0) && (provinceIndex < provinceNames.size()))
				provinceName = (String) provinceNames.get(provinceIndex);

			selectedCityId = userProfile.getCity();
			ArrayList cids = cityIdsByProvince
					.get(selectedProvinceId);
			ArrayList cnames = (ArrayList) cityNamesByProvince
					.get(selectedProvinceId);
			if ((cids != null) && (cnames != null)) {
				int index = cids.indexOf(selectedCityId);
				if ((index >= 0) && (index < cnames.size()))
					cityName = (String) cnames.get(index);
			}
			selectedCountyId = userProfile.getCounty();
			// Counties are keyed by the selected city id, so an unknown city leaves the county
			// name empty.
			ArrayList countyIds = countyIdsByCity.get(selectedCityId);
			ArrayList countyNames = (ArrayList) countyNamesByCity
					.get(selectedCityId);
			if ((countyIds != null) && (countyNames != null)) {
				int index = countyIds.indexOf(selectedCountyId);
				if ((index >= 0) && (index < countyNames.size()))
					countyName = (String) countyNames.get(index);
			}
			// When the province and city names match, the city is dropped. "P", "P" and county "Q"
			// give "P Q", while "P", "C" and "Q" give "P C Q".
			if (provinceName.equals(cityName))
				residence = provinceName + " " + countyName;
			else
				residence = provinceName + " " + cityName + " " + countyName;
			gymCityView.setText(residence);// 所属区域

			// 场馆类型
			selectedGymTypeId = userProfile.getBusinessType();
			int index = gymTypeIds.indexOf(selectedGymTypeId);
			if ((index >= 0) && (index < gymTypeNames.length))
				gymTypeView.setText(gymTypeNames[index]);
			else
				gymTypeView.setText("");

			// 营业时间
			gymBusinessTimeEdit.setText(userProfile.getBusinessTime());

			// 服务设施
			freeWifi = userProfile.getFreeWifi();
			// Only the value 1 counts as offered (selected, white text); any other value shows
			// unselected with gray text. The same rule applies to parking and bath.
			if (freeWifi == 1) {
				freeWifiButton.setSelected(true);
				freeWifiButton.setTextColor(getResources().getColor(
						R.color.text_white));
			} else {
				freeWifiButton.setSelected(false);
				freeWifiButton.setTextColor(getResources().getColor(
						R.color.text_gray));
			}
			freeParking = userProfile.getFreeParking();
			if (freeParking == 1) {
				freeParkButton.setSelected(true);
				freeParkButton.setTextColor(getResources().getColor(
						R.color.text_white));
			} else {
				freeParkButton.setSelected(false);
				freeParkButton.setTextColor(getResources().getColor(
						R.color.text_gray));
			}
			freeBath = userProfile.getFreeBath();
			if (freeBath == 1) {
				freeBathButton.setSelected(true);
				freeBathButton.setTextColor(getResources().getColor(
						R.color.text_white));
			} else {
				freeBathButton.setSelected(false);
				freeBathButton.setTextColor(getResources().getColor(
						R.color.text_gray));
			}

			// 场馆简介
			gymIntroEdit.setText(userProfile.getVenueSynopsis());

			// Method 0 shows the license section and method 1 the ID card section. Any other
			// method leaves both sections as the layout defines them and fills neither.
			if (userProfile.getAuthenticationMethod() == 0) {
				licenseLayout.setVisibility(View.VISIBLE);
				idCardLayout.setVisibility(View.GONE);

				licenseNameEdit.setText(userProfile.getNickNameDisplay());
				licenseNumEdit.setText(userProfile.getIdNumberDisplay());
				licenseValidityEdit.setText(userProfile
						.getBusinessValidityPeriod());
			} else if (userProfile.getAuthenticationMethod() == 1) {
				licenseLayout.setVisibility(View.GONE);
				idCardLayout.setVisibility(View.VISIBLE);

				idCardNameEdit.setText(userProfile.getNickNameEdit());
				idCardNumEdit.setText(userProfile.getIdNumber());
			}

			// One listener is shared by all three facility buttons.
			FacilityToggleClickListener facilityToggleListener = new FacilityToggleClickListener(
					UserDataActivity.this);
			freeWifiButton.setOnClickListener(facilityToggleListener);
			freeParkButton.setOnClickListener(facilityToggleListener);
			freeBathButton.setOnClickListener(facilityToggleListener);

			GymDataClickListener pickerClickListener = new GymDataClickListener(
					UserDataActivity.this);
			gymCityView.setOnClickListener(pickerClickListener);
			gymTypeView.setOnClickListener(pickerClickListener);

			if (userProfile.getAuthenticationStatus() == 2)
				uploadButton.setVisibility(View.GONE);
			else {
				uploadButton.setVisibility(View.VISIBLE);
				uploadButton.setOnClickListener(new PhotoPickerClickListener(
						UserDataActivity.this));
			}
		}
			break;

		default:
			break;
		}

		// Both buttons are wired for every authentication type, including types that inflate no
		// form.
		returnBtn.setOnClickListener(new FinishActivityClickListener(
				UserDataActivity.this));
		commitBtn.setOnClickListener(new SubmitClickListener(
				UserDataActivity.this));

	}

	@Override
	protected void onDestroy() {

		// Removes the temporary camera file and the local head and front copies when the activity
		// is destroyed.
		super.onDestroy();

		if ((cameraImagePath != null) && !cameraImagePath.isEmpty()) {
			FileUtils.deletePath(cameraImagePath);
			cameraImagePath = null;
		}

		if ((coachHeadPath != null) && !coachHeadPath.isEmpty()) {
			FileUtils.deletePath(coachHeadPath);
			coachHeadPath = null;
		}

		if ((frontImagePath != null) && !frontImagePath.isEmpty()) {
			FileUtils.deletePath(frontImagePath);
			frontImagePath = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// pendingCrop is set by request codes 1 and 2. The crop screen is launched here, and the
		// result comes back as request code 3. Images are not loaded on this pass.
		if (pendingCrop) {
			pendingCrop = false;

			// Launch CropImage Activity
			Intent intent = new Intent(this,
					CropActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("src_image_path", cropSourcePath);
			// The 150x150 crop matches the size at which loadImages displays the head picture.
			bundle.putInt("crop_width", 150);
			bundle.putInt("crop_height", 150);
			bundle.putFloat("crop_float_margin", 100);
			bundle.putString("title", getString(R.string.choose_pic));
			bundle.putString("save_dir", ImageLoader.authenticationDir);
			intent.putExtras(bundle);
			startActivityForResult(intent, 3);

		} else
			loadImages();
	}

	@Override
	protected void onStop() {

		// Pairs with the image loading in onResume, so drawables and cache entries are freed while
		// the screen is not visible.
		super.onStop();

		// clear cache
		clearImages();
	}

}
