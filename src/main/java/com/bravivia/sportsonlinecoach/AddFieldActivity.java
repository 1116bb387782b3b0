/*
 * Shows the counties of the city held in UserDataStore as toggle buttons in a three-column table,
 * and pre-selects those whose bit ids arrive in the "selected_id" extra. onCreate reads all
 * provinces first, because each city is then tied to its province through the province's position
 * in that read. It then reads all cities and this city's counties, closes the database, and builds
 * the grid and the city label from the maps it filled. Every button is tagged with its county's
 * bit id, and the listeners receive this activity.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFieldActivity extends Activity {
	
	/*
	 * 列数，一行最多能有几列
	 * 
	 * Column count, how many columns at most can be put in one line
	 */
	private final int columnCount = 3;
	
	/*
	 * Names and ids of provinces, cities and counties loaded from the database.
	 */
	private String[] countyNames = null;
	/**
	 * provinceNames follows the order of the provinces cursor, and cityLists holds one list of
	 * city names per province in the same order.
	 */
	private String[] provinceNames = null;
	private ArrayList cityLists= new ArrayList();
	private HashMap cityNameById = new HashMap();
	/**
	 * Keyed by city id, not province id: it gives the name of the province that city belongs to.
	 */
	private HashMap provinceNameById = new HashMap();
	/**
	 * Inverse maps for the current city's counties; with duplicate names, the later row's bit id
	 * wins in countyIdByName.
	 */
	private HashMap countyIdByName = new HashMap();
	private HashMap countyNameById = new HashMap();
	
	/*
	 * 数据与用户存储协助对象，分别管理从数据库获取的资料以及地区有关
	 * 
	 * Database helper and the store holding the user's region.
	 */
	private SportsDatabaseHelper databaseHelper = null;
	private UserDataStore regionHelper = null;

	/* 
	 * 已选择的标签们 
	 * 
	 * The tag ids which has already chosen previously
	 */
	ArrayList selectedIds = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_field);
		getActionBar().hide();
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// Replaces the empty default with the passed bit ids, which are compared with each
			// button's tag below.
			selectedIds = extras.getStringArrayList("selected_id");
		}
		regionHelper = new UserDataStore(this);
		databaseHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);
		Cursor cursor = databaseHelper.queryProvinces();
		HashMap provinceIndexById = new HashMap();
		// READ PROVINCE NAMES FIRST
		if(cursor != null) {
			// Sized from the row count, so count fills the array exactly.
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
					final String provinceIndex = (String)provinceIndexById.get(
							provinceId);
					// Fails with an exception if a city refers to a province id that is not in the
					// provinces table, because provinceIndex is then null.
					provinceNameById.put(id, provinceNames[
						Integer.valueOf(provinceIndex)]);
					cityNameById.put(id, name);
					// The index comes from the province loop's count, so it is within
					// 0..cityLists.size()-1.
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
		// Only this city's counties are loaded; the same id, turned into a String, later finds the
		// city and province names.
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
		// All reads are done here; everything after this uses only the arrays and maps.
		databaseHelper.close();
		Button returnButton = findViewById(R.id.btn_add_field_return);
		Button completeButton = findViewById(R.id.btn_add_field_complete);
		TextView currentCityView = findViewById(R.id.tv_add_field_currentcity);
		TableLayout table = findViewById(R.id.tablelayout_add_field);
		TableRow tableRow = null;
		for(int i = 0; i<countyNames.length; ++i) {
			// START A NEW TABLEROW EVERY columnCount BUTTONS
			if(i % columnCount == 0) {
				tableRow = new TableRow(this);
				table.addView(tableRow);
			}
			LinearLayout addTagView = (LinearLayout)getLayoutInflater().inflate(
					R.layout.view_add_field, null);
			tableRow.addView(addTagView);
			// SET LAYOUTPARAMS
			TableRow.LayoutParams marginParam = null;
			// Buttons at i = 2, 5, … sit in the right-hand column and get no right margin; the
			// others get 28, and all get a top margin of 10.
			if((i + 1) % columnCount != 0) {
				marginParam = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				marginParam.topMargin = 10;
				marginParam.rightMargin = 28;
				addTagView.setLayoutParams(marginParam);
			} else {
				// THE LAST ONE ON THE RIGHT HAND
				marginParam = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				marginParam.topMargin = 10;
				marginParam.rightMargin = 0;
				addTagView.setLayoutParams(marginParam);
			}
			Button button = addTagView.findViewById(R.id.btn_add_field);
			button.setText(countyNames[i]);
			// The bit id tag is what selectedIds is matched against.
			button.setTag(countyIdByName.get(countyNames[i]));
			// DISPLAY THE SELECTED COUNTIES
			for(String selectedCounty : (ArrayList<String>)selectedIds) {
				if(selectedCounty.equals(button.getTag())) {
					button.setSelected(true);
					button.setTextColor(getResources().getColor(
							R.color.text_light_blue));
				}
			} // for
			button.setOnClickListener(new FieldTagToggleListener(this, 
					button));
		} // for
		String cityName = (String)cityNameById.get(String.valueOf(city_id));
		String provinceName = (String)provinceNameById.get(String.valueOf(city_id));
		// When the city and its province share a name, it is shown once; otherwise the label reads
		// province, a space, then city.
		if(cityName.equals(provinceName)) {
			currentCityView.setText(cityName);
		} else {
			currentCityView.setText(provinceName + " " + cityName);
		}
		returnButton.setOnClickListener(new CloseFieldListener(this));
		completeButton.setOnClickListener(new ConfirmFieldSelectionListener(this));
	} // OnCreate
	
}
