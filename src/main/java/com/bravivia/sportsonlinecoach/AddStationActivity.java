package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adds a station (sourceType 1) or edits or deletes one (sourceType 2). The county is chosen among
 * the counties of the user's stored city.
 */
public class AddStationActivity extends Activity {

	/*
	 * 来源的类型
	 * 
	 * The source type of this activity:
	 * 1 - add activity
	 * 2 - edit activity
	 * negative - the activity finishes in onCreate
	 */
	int sourceType = -1;

	/*
	 * Intent传输过来额外数据中的索引号
	 * The additional data 'index' sent along with an edit request.
	 */
	int itemIndex = -1;

	/*
	 * 下面的字符串用于记录控件列表中的字符串
	 * Records the string of the controls.
	 */
	private String stationName = "";
	private String stationAddress = "";
	/*
	 * 这里的地址指的是县一级的编号。
	 * 
	 * Bit id of the county the station lies in.
	 */
	String addressCountyBitId = "";
	
	/*
	 * 下面的变量都是用来计算地区的
	 * 
	 * The set of following variables are used to look up the region.
	 */
	String[] countyNames = null;
	private String[] provinceNames = null;
	private ArrayList cityLists= new ArrayList();
	private HashMap cityNameById = new HashMap();
	private HashMap provinceNameById = new HashMap();
	HashMap<String, String> countyIdByName = new HashMap<>();
	private HashMap countyNameById = new HashMap();
	
	/*
	 * Database helper for the region data, and the store holding the
	 * user's chosen city.
	 */
	private SportsDatabaseHelper databaseHelper = null;
	private UserDataStore regionHelper = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_station);
		getActionBar().hide();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			/* 
			 * 接受到intent所携带的信息理应用作更新或删除站点的用途
			 * 
			 * Obtain the information which is supposedly used for updating
			 * or deleting the station.
			 */
			sourceType = bundle.getInt("key_to_other_activity");
			if(sourceType == 2) { // EDIT
				itemIndex = bundle.getInt("index");
				stationName = bundle.getString("name");
				stationAddress = bundle.getString("address");
				addressCountyBitId = bundle.getString("address_county_bit_id");
			} else if(sourceType < 0) {
				// finish() does not return, so the rest of onCreate still runs before the activity
				// closes.
				finish();
			}
		}
		regionHelper = new UserDataStore(this);
		databaseHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);
		Cursor cursor = databaseHelper.queryProvinces();
		HashMap provinceIndexById = new HashMap();
		// READ PROVINCE NAMES FIRST
		if(cursor != null) {
			provinceNames = new String[cursor.getCount()];
			int count = 0;
			if(cursor.moveToFirst()) {
				do {
					final String province_name = cursor.getString(
							cursor.getColumnIndex("province_name"));
					final String province_id = cursor.getString(
							cursor.getColumnIndex("_id"));
					provinceNames[count] = province_name;
					// province id -> index in provinceNames
					provinceIndexById.put(province_id, String.valueOf(count));
					ArrayList list = new ArrayList();
					cityLists.add(list);
					++count;
				} while(cursor.moveToNext());
			}
			cursor.close();
		}
		Cursor fullCityCursor = databaseHelper.queryCities();
		if(fullCityCursor != null) {
			// LINK <CITY,NAME> PAIR
			if(fullCityCursor.moveToFirst()) {
				do {
					final String provinceId = fullCityCursor.getString(
							fullCityCursor.getColumnIndex(
									"province_id"));
					final String name = fullCityCursor.getString(
							fullCityCursor.getColumnIndex(
									"city_name"));
					final String id = fullCityCursor.getString(
							fullCityCursor.getColumnIndex("_id"));
					// Looks up a row position, not an id. Cities whose province is unknown leave
					// this null, and the next line throws.
					final String provinceIndex = (String)provinceIndexById.get(provinceId);
					provinceNameById.put(id, provinceNames[
						Integer.valueOf(provinceIndex)]);
					cityNameById.put(id, name);
					if(Integer.parseInt(provinceIndex) 
							< cityLists.size()
							&& Integer.parseInt(provinceIndex) >= 0) {
						ArrayList cityList = (ArrayList)cityLists.get(
								Integer.parseInt(provinceIndex));
						cityList.add(name);
					} // if
				} while(fullCityCursor.moveToNext());
			}
			fullCityCursor.close();
		} // city
		final int city_id = regionHelper.getCity();
		Cursor countiesCursor = databaseHelper.queryCountiesByCity(city_id);
		if(countiesCursor != null) {
			countyNames = new String[countiesCursor.getCount()];
			int count = 0;
			if(countiesCursor.moveToFirst()) {
				do {
					final String currentName = countiesCursor.getString(
							countiesCursor.getColumnIndex(
									"county_name"));
					final String bitId = countiesCursor.getString(
							countiesCursor.getColumnIndex(
									"bit_id"));
					countyIdByName.put(currentName, bitId);
					countyNameById.put(bitId, currentName);
					countyNames[count++] = currentName;
				} while(countiesCursor.moveToNext());
			}
			countiesCursor.close();
		} // county
		// Must come after the county query. Everything needed later is already copied into the
		// maps and arrays.
		databaseHelper.close();
		
		/*
		 * Code below will be referencing and setting onClickListeners, their implementation
		 * class will be referenced in this package.
		 */
		Button backButton = findViewById(R.id.btn_add_station_return);
		Button cancelButton = findViewById(R.id.btn_add_station_cancel);
		Button commitButton = findViewById(R.id.btn_add_station_complete);
		EditText stationNameEditText = findViewById(R.id.ed_add_station_name);
		EditText stationAddressEditText = findViewById(R.id.ed_add_station_address);
		RelativeLayout addressCountyLayout = findViewById(
				R.id.relativelayout_add_station_chooseaddress2);
		TextView addressCity = findViewById(R.id.tv_add_station_address1);
		TextView addressCountyTextView = findViewById(R.id.tv_add_station_address2);
		TextView activityTitle = findViewById(R.id.tv_add_station_title);
		stationNameEditText.setText(stationName);
		stationAddressEditText.setText(stationAddress);
		// Both lookups use the city id: one gives the city name, the other the name of that city's
		// province.
		String cityName = (String)cityNameById.get(String.valueOf(city_id));
		String provinceName = (String)provinceNameById.get(String.valueOf(city_id));
		if(cityName.equals(provinceName)) {
			addressCity.setText(cityName);
		} else {
			addressCity.setText(provinceName + " " + cityName);
		}
		if(sourceType == 1) { // ADD
			// NO DELETION, JUST MAKE AN ADDITION
			cancelButton.setVisibility(View.GONE);
			activityTitle.setText(
					getResources().getString(R.string.activity_add_station_title_add));
		} else if(sourceType == 2) { // EDIT
			cancelButton.setVisibility(View.VISIBLE);
			activityTitle.setText(
					getResources().getString(R.string.activity_add_station_title_edit));
			cancelButton.setOnClickListener(new DeleteStationListener(this));
		}
		backButton.setOnClickListener(new CloseStationListener(this));
		// Adding always lands here. Editing lands here too when no county was passed. A city with
		// no counties goes to the lookup below, which leaves the county empty.
		if(this.addressCountyBitId.equals("") && countyNames.length > 0) { // NO COUNTY GIVEN, DEFAULT TO THE FIRST ONE
			addressCountyTextView.setText(countyNames[0]);
			addressCountyBitId = countyIdByName.get(
					addressCountyTextView.getText().toString());
		} else {
			// If the passed bit id is not among this city's counties, the lookup is null and the
			// text is cleared.
			addressCountyTextView.setText((CharSequence)countyNameById.get(
					this.addressCountyBitId));
		}
		addressCountyLayout.setOnClickListener(new CountyPickerListener(this, 
				addressCountyTextView));
		commitButton.setOnClickListener(new SaveStationListener(this, 
				stationNameEditText, stationAddressEditText));
	}
	
}
