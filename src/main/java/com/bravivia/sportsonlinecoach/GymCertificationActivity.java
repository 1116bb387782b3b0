/*
 * Loads the province, city and county tables and the venue business types from the local SQLite
 * helper into memory, then fills a gym certification form from preferences saved for the logged-in
 * account. Provinces are held as parallel id and name lists. Cities are grouped by province id and
 * counties by city id, each group as parallel id and name lists. onCreate must load these lists
 * before it restores the form, because every saved id is turned into a display name by its
 * position in them. It then attaches text, toggle and click listeners, each given this activity.
 */
package com.bravivia.sportsonlinecoach;

import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.preferences.GymCertificationPrefs;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

public class GymCertificationActivity extends BaseActivity {
	RelativeLayout rootLayout;
	DisplayMetrics displayMetrics;
	TextView provinceLabel;
	TextView cityLabel;
	TextView countyLabel;
	TextView confirmText;
	TextView cancelText;
	/**
	 * Created in onCreate and closed after each batch of reads; both loadRegions and the
	 * business-type query use it.
	 */
	private SportsDatabaseHelper dbHelper;
	GymCertificationPrefs prefs = null;
	private UserDataStore session = null;
	/**
	 * 区县滚轮
	 */
	WheelView wheelCounty = null;
	/**
	 * 省市滚轮
	 */
	WheelView wheelProvince = null;

	/**
	 * 市区滚轮
	 */
	WheelView wheelCity = null;
	private final int maxLength = 32;
	/**
	 * Parallel with businessTypeNames: the name at index i belongs to the id at index i, both
	 * filled in cursor order.
	 */
	ArrayList<Integer> businessTypeIds = new ArrayList<>();
	String businessTypeNames[] = null;
	int businessTypeId;
	ArrayList<Integer> provinceIds = new ArrayList<>();
	ArrayList<String> provinceNames = new ArrayList<>();
	/**
	 * The city maps share keys and keep their two lists aligned by index. A province with no
	 * cities has no entry, so get returns null, which the restore code in onCreate checks.
	 */
	HashMap<Integer, ArrayList<Integer>> cityIdsByProvince = new HashMap<>();
	HashMap<Integer, ArrayList<String>> cityNamesByProvince = new HashMap<>();
	HashMap<Integer, ArrayList<Integer>> countyIdsByCity = new HashMap<>();
	HashMap<Integer, ArrayList<String>> countyNamesByCity = new HashMap<>();
	/**
	 * Current form choices, first read from prefs in onCreate. They are package-private, so
	 * same-package classes such as the listeners given this activity can reach them.
	 */
	int provinceId = 0;
	int cityId = 0;
	int countyId = 0;
	int freeWifi = 0;
	int freeParking = 0;
	int freeBath = 0;

	/**
	 * Clears all six collections first so a repeated call does not duplicate rows. Each of the
	 * three blocks opens a cursor, reads every row and closes it, and the helper is closed at the
	 * end.
	 */
	private void loadRegions() {
		provinceIds.clear();
		provinceNames.clear();
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();
		countyIdsByCity.clear();
		countyNamesByCity.clear();
		{
			int id;
			String name;
			Cursor cursor = dbHelper.queryProvinces();
			// moveToFirst returns false on an empty result, so the do-while body never runs for an
			// empty table; a null cursor is skipped as well.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					id = cursor.getInt(cursor.getColumnIndex("_id"));
					name = cursor.getString(cursor
							.getColumnIndex("province_name"));
					provinceIds.add(id);
					provinceNames.add(name);
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		{
			int pId, id;
			String name;
			Cursor cursor = dbHelper.queryCities();
			ArrayList bufList = null;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					pId = cursor.getInt(cursor.getColumnIndex("province_id"));
					id = cursor.getInt(cursor.getColumnIndex("_id"));
					name = cursor.getString(cursor.getColumnIndex("city_name"));
					// Example: rows (province 1, city 10), (1, 11), (2, 20) give {1: [10, 11], 2:
					// [20]}. A province's first city creates its list and later cities append to
					// it.
					bufList = cityIdsByProvince.get(pId);
					if (bufList != null) {
						bufList.add(id);
					} else {
						bufList = new ArrayList();
						bufList.add(id);
						cityIdsByProvince.put(pId, bufList);
					}
					// Names are appended in the same row order as ids, so a city's name sits at
					// the same index as its id.
					bufList = cityNamesByProvince.get(pId);
					if (bufList != null) {
						bufList.add(name);
					} else {
						bufList = new ArrayList();
						bufList.add(name);
						cityNamesByProvince.put(pId, bufList);
					}
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		{
			int pId, id;
			String name;
			Cursor cursor = dbHelper.queryCounties();
			ArrayList bufList = null;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// Here pId holds the parent city id, so counties are grouped under cities the
					// same way cities are grouped under provinces.
					pId = cursor.getInt(cursor.getColumnIndex("city_id"));
					id = cursor.getInt(cursor.getColumnIndex("_id"));
					name = cursor.getString(cursor.getColumnIndex("county_name"));
					bufList = countyIdsByCity.get(pId);
					if (bufList != null) {
						bufList.add(id);
					} else {
						bufList = new ArrayList();
						bufList.add(id);
						countyIdsByCity.put(pId, bufList);
					}
					bufList = countyNamesByCity.get(pId);
					if (bufList != null) {
						bufList.add(name);
					} else {
						bufList = new ArrayList();
						bufList.add(name);
						countyNamesByCity.put(pId, bufList);
					}
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		dbHelper.close();
	}
	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gym_certification1);
		getActionBar().hide();
		
        // The helper has to exist before loadRegions, which reads through it.
        dbHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);
		
		loadRegions();
		
		
		businessTypeIds.clear();
		Cursor cursor = dbHelper.queryVenueBusinessTypes();
		if(cursor != null){
			// The array is sized from the row count before iterating, so index runs from 0 to
			// count minus 1.
			businessTypeNames = new String[cursor.getCount()];
			int index = 0;
        	if(cursor.moveToFirst()){
	        	do{
	            	businessTypeIds.add(cursor.getInt(cursor.getColumnIndex("_id")));
	            	businessTypeNames[index] = cursor.getString(cursor.getColumnIndex("type_name"));
	            	index++;
	            }while(cursor.moveToNext());
        	}
			cursor.close();
		}
		dbHelper.close();
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		this.prefs = new GymCertificationPrefs(this);
		this.session = new UserDataStore(this);
		String account = session.getAccount();
		// Saved values belong to one account; when the session account differs, initAccount is
		// called with it before any form value is read from prefs.
		if (!this.prefs.getString("account").equals(account)) {
			this.prefs.initAccount(account);
		}

		Button button_return = findViewById(R.id.btn_gym_certification_return);
		Button button_next = findViewById(R.id.btn_gym_certification_next);

		EditText edit_contact = findViewById(R.id.ed_gym_certification_contact);
		EditText edit_phone = findViewById(R.id.ed_gym_certification_phone);
		EditText edit_name = findViewById(R.id.ed_gym_certification_name);
		EditText edit_address = findViewById(R.id.ed_gym_certification_address);
		EditText edit_traffic = findViewById(R.id.ed_gym_certification_traffic);
		EditText edit_businesstime = findViewById(R.id.ed_gym_certification_businesstime);
		EditText edit_intro = findViewById(R.id.ed_gym_certification_intro);

		TextView text_city = findViewById(R.id.tv_gym_certification_city);
		TextView text_businessType = findViewById(R.id.tv_gym_certification_type);

		Button button_freewifi = findViewById(R.id.btn_gym_certification_freewifi);
		Button button_freepark = findViewById(R.id.btn_gym_certification_freepark);
		Button button_freebath = findViewById(R.id.btn_gym_certification_freebath);
		

		edit_contact.setText(prefs.getString("contacts"));
		edit_phone.setText(prefs.getString("contact_phone"));
		edit_name.setText(prefs.getString("venue_name"));
		/**
		 * 地区
		 */
		{
			String province = "";
			String city = "";
			String county = "";
			int index = 0;
			ArrayList idList = null;
			ArrayList nameList = null;
			// Each saved id becomes a name by position. With provinceIds [3, 5, 9] and a saved 5,
			// indexOf gives 1 and provinceNames.get(1) is shown. An id not in the list gives -1
			// and leaves the name empty.
			provinceId = prefs.getInt("province");
			index = provinceIds.indexOf(provinceId);
			if(index >= 0 && index < provinceNames.size()){
				province = provinceNames.get(index);
			}
			cityId = prefs.getInt("city");
			// The city is looked up only among the saved province's cities, and the county only
			// among the saved city's counties. An id that does not belong to its parent resolves
			// to an empty name.
			idList = cityIdsByProvince.get(provinceId);
			nameList = cityNamesByProvince.get(provinceId);
			if(idList != null && nameList != null){
				index = idList.indexOf(cityId);
				if(index >= 0 && index < nameList.size()){
					city = (String)nameList.get(index);
				}
			}
			countyId = prefs.getInt("county");
			idList = countyIdsByCity.get(cityId);
			nameList = countyNamesByCity.get(cityId);
			if(idList != null && nameList != null){
				index = idList.indexOf(countyId);
				if(index >= 0 && index < nameList.size()){
					county = (String)nameList.get(index);
				}
			}

			// When the province and city names match, the city is left out, so the label reads
			// "province county" instead of repeating the name.
			if(province.equals(city)){
				text_city.setText(province + " " + county);
			}else{
				text_city.setText(province + " " + city + " " + county);
			}
		}

		edit_address.setText(prefs.getString("venue_address"));
		edit_traffic.setText(prefs.getString("traffic_help"));
		{
			businessTypeId = prefs.getInt("business_type");
			// An id that is not found gives -1, which fails the range check and leaves the type
			// label empty.
			int index = businessTypeIds.indexOf(businessTypeId);
			if(index >= 0 && index < businessTypeNames.length){
				text_businessType.setText(businessTypeNames[index]);
			}else{
				text_businessType.setText("");
			}
		}
		
		edit_businesstime.setText(prefs.getString("business_time"));
		edit_intro.setText(prefs.getString("venue_synopsis"));

		// Only the value 1 counts as on, shown selected with white text. Any other value,
		// including 0, is shown unselected with gray text; the same rule applies to parking and
		// bath.
		freeWifi = prefs.getInt("free_wifi");
		if (freeWifi == 1) {
			button_freewifi.setSelected(true);
			button_freewifi.setTextColor(getResources().getColor(
					R.color.text_white));
		} else {
			button_freewifi.setSelected(false);
			button_freewifi.setTextColor(getResources().getColor(
					R.color.text_gray));
		}

		freeParking = prefs.getInt("free_parking");
		if (freeParking == 1) {
			button_freepark.setSelected(true);
			button_freepark.setTextColor(getResources().getColor(
					R.color.text_white));
		} else {
			button_freepark.setSelected(false);
			button_freepark.setTextColor(getResources().getColor(
					R.color.text_gray));
		}

		freeBath = prefs.getInt("free_bath");
		if (freeBath == 1) {
			button_freebath.setSelected(true);
			button_freebath.setTextColor(getResources().getColor(
					R.color.text_white));
		} else {
			button_freebath.setSelected(false);
			button_freebath.setTextColor(getResources().getColor(
					R.color.text_gray));
		}

		// One watcher instance is shared by all seven edit fields.
		GymCertificationTextWatcher textWatcher = new GymCertificationTextWatcher(
				this);
		edit_contact.addTextChangedListener(textWatcher);
		edit_phone.addTextChangedListener(textWatcher);
		edit_name.addTextChangedListener(textWatcher);
		edit_address.addTextChangedListener(textWatcher);
		edit_traffic.addTextChangedListener(textWatcher);
		edit_businesstime.addTextChangedListener(textWatcher);
		edit_intro.addTextChangedListener(textWatcher);

		GymFacilityToggleClickListener toggleClickListener = new GymFacilityToggleClickListener(
				this, button_freewifi, button_freepark, button_freebath);
		button_freewifi.setOnClickListener(toggleClickListener);
		button_freepark.setOnClickListener(toggleClickListener);
		button_freebath.setOnClickListener(toggleClickListener);

		button_return
				.setOnClickListener(new GymCertificationFinishClickListener(
						this));

		text_city.setOnClickListener(new GymRegionPickerClickListener(this,
				text_city));
		
		text_businessType.setOnClickListener(new GymBusinessTypeClickListener(this, text_businessType));

		// The submit listener receives the seven edit fields directly. For region, business type
		// and facility choices it has only this activity.
		button_next.setOnClickListener(new GymCertificationSubmitClickListener(
				this, edit_contact, edit_phone, edit_name, edit_address,
				edit_traffic, edit_businesstime, edit_intro));
	}

}
