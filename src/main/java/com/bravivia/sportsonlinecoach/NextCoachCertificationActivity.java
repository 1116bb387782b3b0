/*
 * Second step of the coach certification form: it restores draft answers and an ID photo, and it
 * saves changes back to CoachCertificationPrefs. onCreate first loads provinces and cities from
 * the local database into index-aligned id and name lists. It then loads teaching project types,
 * using the coach query for authentication type 0 and the sparring query for type 1. Saved
 * preference values are then turned back into display text by looking up the saved ids in those
 * lists. An ID photo from the camera (request 1) or the gallery (request 2) is stored in
 * ImageLoader.authenticationDir under its MD5 name and saved as "id_picture_path". It is shown in
 * onStart, refreshed after each result and released in onStop.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.customview.ImageViewEx;
import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.sportsonlinecoach.preferences.CoachCertificationPrefs;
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

public class NextCoachCertificationActivity extends Activity {
	
	CertificationHandler certificationHandler;
	
	private final int maxNameLength = 32;
	private final int minHeight = 120;
	private final int maxHeight = 249;
	private final int defaultHeight = 165;
	private final int minWeight = 40;
	private final int defaultWeight = 149;
	private final int maxWeight = 50;
	private final int maxTeachingProjects = 9;
	/**
	 * Index-aligned with teachingProjectNames: the name at index i belongs to the id at index i.
	 */
	ArrayList teachingProjectIds;
	ArrayList teachingProjectNames;
	/**
	 * provinceIds and provinceNames are index-aligned, as are the per-province city lists in the
	 * two maps below. Both maps are keyed by the boxed province id.
	 */
	ArrayList provinceIds;
	ArrayList provinceNames;
	HashMap cityIdsByProvince;
	HashMap cityNamesByProvince;
	final int currentYear;
	final int minBirthYear;
	boolean saving;
	private SportsDatabaseHelper dbHelper;
	UserDataStore profileSession;
	private UserDataStore coachSession;
	CoachCertificationPrefs preferences;
	String cameraImagePath;
	/**
	 * Absolute path of the current ID photo in authenticationDir, or null or empty when there is
	 * none.
	 */
	String idPicturePath;
	DisplayMetrics displayMetrics;
	private ImageViewEx frontImage;
	/**
	 * These hold saved ids, or a gender index for selectedSex, read from preferences; they are not
	 * list positions.
	 */
	int selectedSex;
	int selectedProvince;
	int selectedCity;
	int selectedTeachingProject;
	WheelView rightWheel;
	WheelView centreWheel;
	WheelView leftWheel;
	
	TextView leftLabel;
	TextView confirmText;
	TextView rightLabel;
	TextView centreLabel;
	TextView cancelText;
	
	TextView sexText;
	EditText nameEdit;
	TextView birthText;
	EditText idNumberEdit;
	TextView heightText;
	TextView weightText;
	TextView cityText;
	TextView teachingText;
	
	RelativeLayout pickerLayout;
	
	boolean pendingCommit;
	
	public NextCoachCertificationActivity()
	{
		certificationHandler = new CertificationHandler(this);
		
		profileSession = null;
		coachSession = null;
		rightWheel = null;
		centreWheel = null;
		leftWheel = null;
		teachingProjectIds = new ArrayList();
		teachingProjectNames = new ArrayList();
		provinceIds = new ArrayList();
		provinceNames = new ArrayList();
		cityIdsByProvince = new HashMap();
		cityNamesByProvince = new HashMap();
		// Birth years are limited to the last 60 years.
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		minBirthYear = currentYear - 60;
		saving = false;
		cameraImagePath = null;
		idPicturePath = null;
		selectedSex = 0;
		selectedProvince = 0;
		selectedCity = 0;
		selectedTeachingProject = 0;
		preferences = null;
		pendingCommit = false;
	}
	
	/**
	 * Pairs with loadFrontImage: onStop clears the view and drops cache key "5", and onStart loads
	 * the image again.
	 */
	private void clearFrontImage()
	{
		frontImage.setImageDrawable(null);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.removeFromCache("5");
	}
	
	/**
	 * With no saved photo the placeholder image_id1 is shown. Otherwise the file is requested at
	 * 650 by 650 under cache key "5", which is the same key clearFrontImage removes.
	 */
	private void loadFrontImage()
	{
		if(idPicturePath == null || idPicturePath.isEmpty())
		{
			frontImage.setImageResource(R.drawable.image_id1);
		}
		else
		{
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.tryDisplayCached(idPicturePath, 650, 650, "5", frontImage);
		}
	}
	
	/**
	 * Rebuilds all four region structures from scratch, so calling it again does not add
	 * duplicates.
	 */
	private void loadRegionData()
	{
		provinceIds.clear();
		provinceNames.clear();
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();
		Cursor cursor = dbHelper.queryProvinces();
		if(cursor != null && cursor.moveToFirst())
		{
			do
			{
				int provinceId = cursor.getInt(cursor.getColumnIndex("_id"));
				String provinceName = cursor.getString(cursor.getColumnIndex("province_name"));
				provinceIds.add(provinceId);
				provinceNames.add(provinceName);
			} while(cursor.moveToNext());
		}
		if(cursor != null)
		{
			cursor.close();
		}
		
		// Cities are grouped by province_id. For example, rows (1,10,"A") and (1,11,"B") give
		// cityIdsByProvince {1:[10,11]} and cityNamesByProvince {1:["A","B"]}.
		cursor = dbHelper.queryCities();
		if(cursor != null && cursor.moveToFirst())
		{
			ArrayList cityIdList;
			ArrayList cityNameList;
			do
			{
				int p_id = cursor.getInt(cursor.getColumnIndex("province_id"));
				int c_id = cursor.getInt(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("city_name"));
				
				// The first city of a province creates its list and adds it to the map; later
				// cities append to that list.
				ArrayList cityCachedIDs = (ArrayList)cityIdsByProvince.get(p_id);
				if(cityCachedIDs != null)
				{
					cityIdList = cityCachedIDs;
					cityIdList.add(c_id);
				}
				else
				{
					cityIdList = new ArrayList();
					cityIdList.add(c_id);
					cityIdsByProvince.put(p_id, cityIdList);
				}
				
				ArrayList cityCachedNames = (ArrayList)cityNamesByProvince.get(p_id);
				if(cityCachedNames != null)
				{
					cityNameList = cityCachedNames;
					cityNameList.add(name);
				}
				else
				{
					cityNameList = new ArrayList();
					cityNameList.add(name);
					cityNamesByProvince.put(p_id, cityNameList);
				}
				
			} while(cursor.moveToNext());
		}
		if(cursor != null)
		{
			cursor.close();
		}
		
		dbHelper.close();
	}
	
	/**
	 * One shared WheelPickerClickListener handles all five fields; sex has its own
	 * SexChoiceClickListener.
	 */
	private void bindFieldClickListeners()
	{
		WheelPickerClickListener listener = new WheelPickerClickListener(this);
		birthText.setOnClickListener(listener);
		heightText.setOnClickListener(listener);
		weightText.setOnClickListener(listener);
		cityText.setOnClickListener(listener);
		teachingText.setOnClickListener(listener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1)
		{
			// The camera result is used only when the capture path is known.
			if(resultCode == RESULT_OK && cameraImagePath != null && !cameraImagePath.isEmpty())
			{
				// A scaled copy is written as "<millis>.jpg" in authenticationDir, the full camera
				// file is deleted, and the copy is then renamed to its MD5 name below.
				String fileName = System.currentTimeMillis() + ".jpg";
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.saveScaledBitmap(cameraImagePath, 650, 650, ImageLoader.authenticationDir, fileName);
				FileUtils.deletePath(cameraImagePath);
				cameraImagePath = null;
				File file = new File(ImageLoader.authenticationDir + fileName);
				if(file != null && file.exists())
				{
					String md5 = null;
					
					try
					{
						md5 = FileMd5Util.computeMd5(file);
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
						return;
					}
					
					// Naming by MD5 means the same picture always maps to one file. The old ID
					// photo is deleted only after the rename succeeds, so a failed rename keeps
					// the previous picture, and not when it is that same file.
					String strMd5FilePath = ImageLoader.authenticationDir + md5 + ".jpg";
					boolean success = FileUtils.renameFile(file, strMd5FilePath);
					if(success)
					{
						if(idPicturePath != null && !idPicturePath.isEmpty() && !idPicturePath.equals(strMd5FilePath))
						{
							FileUtils.deletePath(idPicturePath);
							idPicturePath = null;
						}
						
						idPicturePath = strMd5FilePath;
						preferences.saveString("id_picture_path", idPicturePath);
					}
				}
			}
		}
		else if(requestCode == 2)
		{
			if(resultCode == RESULT_OK)
			{
				// Only the first picked path is used; a missing file or an MD5 failure leaves the
				// current ID photo unchanged.
				ArrayList pathArray = data.getStringArrayListExtra("picture_path_array");
				if(pathArray != null && pathArray.size() >= 1)
				{
					String imgPath = (String)pathArray.get(0);
					if(imgPath != null && !imgPath.isEmpty())
					{
						File file = new File(imgPath);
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
							
							int dotIdx = imgPath.lastIndexOf(".");
							// Unlike the camera path, the gallery file itself is copied into
							// authenticationDir and keeps its own extension; the gallery keeps it.
							String strMd5FilePath = ImageLoader.authenticationDir + md5 + imgPath.substring(dotIdx);
							// A rename would move the user's gallery file, so it is copied
							// instead.
							boolean success = FileUtils.copyFile(file, strMd5FilePath);
							if(success)
							{
								if(idPicturePath != null && !idPicturePath.isEmpty() && !idPicturePath.equals(strMd5FilePath))
								{
									FileUtils.deletePath(idPicturePath);
									idPicturePath = null;
								}
								
								idPicturePath = strMd5FilePath;
								preferences.saveString("id_picture_path", idPicturePath);
							}
						}
					}
				}
			}
		}
		// onStart ran before this result, so the new photo is shown here.
		loadFrontImage();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_certification2);
		
		profileSession = new UserDataStore(this);
		
		getActionBar().hide();
		
		// Region data loads before the project types, and the saved province and city ids are
		// resolved against these lists later in onCreate.
		dbHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);
		loadRegionData();
		
		teachingProjectIds.clear();
		teachingProjectNames.clear();
		// Only types 0 and 1 fill the teaching lists; any other type leaves them empty, so the
		// saved project shows as empty text.
		int authenticationType = profileSession.getAuthenticationType();
		if(authenticationType == 0)
		{
			Cursor cursor = dbHelper.queryCoachProjectTypes();
			if(cursor != null && cursor.moveToFirst())
			{
				do
				{
					int projectId = cursor.getInt(cursor.getColumnIndex("_id"));
					String projectName = cursor.getString(cursor.getColumnIndex("type_name"));
					teachingProjectIds.add(projectId);
					teachingProjectNames.add(projectName);
				} while(cursor.moveToNext());
			}
			if(cursor != null)
			{
				cursor.close();
			}
			
			dbHelper.close();
		}
		else if(authenticationType == 1)
		{
			Cursor cursor = dbHelper.querySparringProjectTypes();
			if(cursor != null && cursor.moveToFirst())
			{
				do
				{
					int projectId = cursor.getInt(cursor.getColumnIndex("_id"));
					String projectName = cursor.getString(cursor.getColumnIndex("type_name"));
					teachingProjectIds.add(projectId);
					teachingProjectNames.add(projectName);
				} while(cursor.moveToNext());
			}
			if(cursor != null)
			{
				cursor.close();
			}
			
			dbHelper.close();
		}
		
		coachSession = new UserDataStore(this);
		preferences = new CoachCertificationPrefs(this);
		
		String account = coachSession.getAccount();
		// initAccount runs before any draft field is read, so every value restored below comes
		// after that call when the stored account differs from the current one.
		if(!preferences.getString("account").equals(account))
		{
			preferences.initAccount(account);
		}
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		Button backButton = findViewById(R.id.btn_coach_certification2_return);
		Button commitButton = findViewById(R.id.btn_coach_certification2_commit);
		Button uploadButton = findViewById(R.id.btn_coach_certification2_upload_front);
		frontImage = findViewById(R.id.img_coach_certification2_front);
		sexText = findViewById(R.id.tv_coach_certification2_sex);
		birthText = findViewById(R.id.tv_coach_certification2_birth);
		heightText = findViewById(R.id.tv_coach_certification2_height);
		weightText = findViewById(R.id.tv_coach_certification2_weight);
		cityText = findViewById(R.id.tv_coach_certification2_city);
		teachingText = findViewById(R.id.tv_coach_certification2_teach);
		nameEdit = findViewById(R.id.ed_coach_certification2_name);
		idNumberEdit = findViewById(R.id.ed_coach_certification2_id);
		
		nameEdit.setText(preferences.getString("nick_name"));
		
		// Values 0 and 1 index GENDER_NAMES; any other saved value shows as empty.
		selectedSex = preferences.getInt("sex");
		if(selectedSex >= 0 && selectedSex <= 1)
		{
			sexText.setText(CoachConstants.GENDER_NAMES[selectedSex]);
		}
		else
		{
			sexText.setText("");
		}
		
		birthText.setText(preferences.getString("birthday"));
		heightText.setText(preferences.getString("height"));
		weightText.setText(preferences.getString("weight"));
		
		selectedProvince = preferences.getInt("province");
		// indexOf boxes the int id, so it matches the Integer ids stored by loadRegionData; an
		// unknown id gives -1 and an empty name.
		int provinceIndex = provinceIds.indexOf(selectedProvince);
		String provinceName = "";
		if(provinceIndex >= 0 && provinceIndex < provinceNames.size())
		{
			provinceName = (String)provinceNames.get(provinceIndex);
		}
		selectedCity = preferences.getInt("city");
		
		// City names are looked up within the saved province only, using the aligned id and name
		// lists.
		ArrayList tmpCityIdList = (ArrayList)cityIdsByProvince.get(selectedProvince);
		ArrayList tmpCityNameList = (ArrayList)cityNamesByProvince.get(selectedProvince);
		String cityName = "";
		if(tmpCityIdList != null && tmpCityNameList != null)
		{
			int cityIndex = tmpCityIdList.indexOf(selectedCity);
			if(cityIndex >= 0 && cityIndex < tmpCityNameList.size())
			{
				cityName = (String)tmpCityNameList.get(cityIndex);
			}
		}
		
		String provinceCityName = "";
		// Equal names are shown once, so "X" and "X" give "X", while "P" and "C" give "P C". A
		// missing city with province "P" gives "P " with a trailing space.
		if(!provinceName.equals(cityName))
		{
			provinceCityName = provinceName + " " + cityName;
		}
		else
		{
			provinceCityName = provinceName;
		}
		cityText.setText(provinceCityName);
		
		selectedTeachingProject = preferences.getInt("teaching_project");
		int projectTypeIndex = teachingProjectIds.indexOf(selectedTeachingProject);
		if(projectTypeIndex >= 0 && projectTypeIndex < teachingProjectNames.size())
		{
			teachingText.setText((CharSequence)teachingProjectNames.get(projectTypeIndex));
		}
		else
		{
			teachingText.setText("");
		}
		
		idNumberEdit.setText(preferences.getString("id_number"));
		
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		idNumberEdit.addTextChangedListener(new IdNumberTextWatcher(this));
		
		bindFieldClickListeners();
		
		sexText.setOnClickListener(new SexChoiceClickListener(this));
		
		// The image is kept as wide as the screen minus twice the right margin; for example, 1080
		// px with a 30 px margin gives 1020.
		int imageWidth = (int)(displayMetrics.widthPixels - getResources().getDimension(R.dimen.activity_certification_upload_marginright) * 2.0F);
		frontImage.setAdjustViewBounds(true);
		frontImage.setMaxWidth(imageWidth);
		
		// A saved path whose file no longer exists is cleared in memory and in preferences, so
		// loadFrontImage falls back to the placeholder.
		idPicturePath = preferences.getString("id_picture_path");
		if (idPicturePath != null && !idPicturePath.isEmpty()) {
			File file = new File(idPicturePath);
			if(file == null || !file.exists())
			{
				idPicturePath = null;
				preferences.saveString("id_picture_path", "");
			}
		}
		
		backButton.setOnClickListener(new FinishClickListener(this));
		uploadButton.setOnClickListener(new PhotoChoiceClickListener(this, uploadButton));
		commitButton.setOnClickListener(new CertificationSubmitListener(this));
	}
	
	/**
	 * On the first start the photo restored in onCreate is shown. After a picker returns,
	 * onActivityResult reloads it again.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		loadFrontImage();
	}
	
	/**
	 * Releases the displayed bitmap and its cache entry while the screen is not visible.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		clearFrontImage();
	}
}
