/*
 * Edits a coach's teaching settings: the venue-teaching switch, the field-cost switch and the
 * home-service switch, plus the venue list and the home-service counties. onCreate reads
 * provinces, cities and the counties of the coach's city from the local database into lookup maps.
 * applyState then copies the stored statuses and lists from UserDataStore into the buttons and the
 * in-memory lists. Venue and county edits come back through onActivityResult and are re-rendered.
 * startSave validates against the stored values through hasChanges and hands off to
 * TeachingSetUploadThread, and the back key uses the same check to decide whether to ask before
 * leaving.
 */
package com.bravivia.sportsonlinecoach;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SetTeachActivity extends Activity {
	/**
	 * True when any of the three switches differs from the stored status, or the venue or county
	 * lists differ; listsChanged collects list differences for both venues and counties.
	 */
	final boolean hasChanges() {
		// Set by both the venue comparison and the county comparison below; differences in switch
		// state are checked separately in the final return.
		boolean listsChanged = false;

		final int station;
		if (this.stationButton.isSelected()) {
			station = 1;
			if ((stations != null) && (coachInfo.getEnterVenueList() != null)) {
				// Lists of equal length are compared row by row in order, so the same venues in a
				// different order still count as changed.
				if (stations.size() == coachInfo.getEnterVenueList().size()) {
					// 修改后的场馆与原始记录一致时的处理
					for (int i = 0; i < stations.size(); i++) {
						// A venue row is keyed "name"/"county_bit_id"/"address" here but
						// "enter_venue_name"/"enter_venue_county_id"/"enter_venue_address" in the
						// stored list; all three are compared.
						if (!((String) ((HashMap) stations.get(i)).get("name")).equals((String) ((HashMap) (coachInfo
								.getEnterVenueList().get(i))).get("enter_venue_name"))
								|| !((String) ((HashMap) stations.get(i)).get("county_bit_id")).equals((String) ((HashMap) (coachInfo
										.getEnterVenueList().get(i))).get("enter_venue_county_id"))
								|| !((String) ((HashMap) stations.get(i)).get("address")).equals((String) ((HashMap) (coachInfo
										.getEnterVenueList().get(i))).get("enter_venue_address"))) {
							listsChanged = true;
							break;
						}
					}
				} else {
					// Different lengths always mean a change, for example three local venues
					// against two stored ones.
					listsChanged = true;
				}
			} else {
				// 有修改的处理
				if ((stations != null) && (coachInfo.getEnterVenueList() != null)) {
					if (stations.size() != coachInfo.getEnterVenueList().size()) {
						listsChanged = true;
					}
				} else if ((stations != null) && (coachInfo.getEnterVenueList() == null)) {
					if (stations.size() > 0) {
						listsChanged = true;
					}
				}
			}
		} else {
			station = 0;
		}
		final int free = this.freeButton.isSelected() ? 1 : 0;

		int door = 0;

		if (this.homeServiceButton.isSelected()) {
			door = 1;
			// 修改后的郡县与原始记录一致时的处理
			if ((selectedCountyIds != null) && (checkedCountyIds != null)) {
				if (selectedCountyIds.size() == checkedCountyIds.size()) {
					// Equal counts plus every selected id having its bit set in the stored area
					// means the sets match. Example: stored bits for ids 3 and 5, selected
					// ["3","7"]: the sizes match, but bit 7 is not set, so listsChanged becomes
					// true.
					for (int i = 0; i < selectedCountyIds.size(); i++) {
						if (!CoachConstants.isBitSet(coachInfo.getDoorServiceAreaLow(),
								coachInfo.getDoorServiceAreaHigh(), Integer.valueOf(selectedCountyIds.get(i)))) {
							listsChanged = true;
							break;
						}
					}
				} else {
					listsChanged = true;
				}
			}
		}

		// Switch states are encoded as 1 or 0 to match the stored status values; any differing
		// switch or list reports a change.
		return station != this.coachInfo.getEnterVenueStatus() || free != this.coachInfo.getFieldCostStatus()
				|| door != this.coachInfo.getDoorServiceStatus() || listsChanged;
	}

	/**
	 * Copies the stored statuses into the UI. Only status values 0 and 1 are handled, and any
	 * other value leaves that button as it is. Venue status 1 also rebuilds stations from the
	 * stored list, translating its enter_venue_* keys into the local name/county_bit_id/address
	 * keys that hasChanges and renderStations read.
	 */
	final void applyState() {
		// 应用场馆教学
		if (this.coachInfo.getEnterVenueStatus() == 0) {
			this.stationButton.setSelected(false);
		} else if (this.coachInfo.getEnterVenueStatus() == 1) {
			this.stationButton.setSelected(true);
			// Cleared first so that a repeated call does not append the stored venues twice.
			stations.clear();
			ArrayList<HashMap<String, String>> storedVenues = coachInfo.getEnterVenueList();
			if (storedVenues != null) {
				for (final HashMap<String, String> storedVenue : storedVenues) {
					final HashMap<String, String> station = new HashMap<String, String>();
					station.put("name", storedVenue.get("enter_venue_name"));
					station.put("county_bit_id", storedVenue.get("enter_venue_county_id"));
					station.put("address", storedVenue.get("enter_venue_address"));
					stations.add(station);
				}
			}

			renderStations();
		}
		// 应用场地免费
		if (this.coachInfo.getFieldCostStatus() == 0) {
			this.freeButton.setSelected(false);
		} else if (this.coachInfo.getFieldCostStatus() == 1) {
			this.freeButton.setSelected(true);
		}
		// 应用上门服务
		if (this.coachInfo.getDoorServiceStatus() == 0) {
			this.homeServiceButton.setSelected(false);
		} else if (this.coachInfo.getDoorServiceStatus() == 1) {
			this.homeServiceButton.setSelected(true);
			// Fills selectedCountyIds and checkedCountyIds from the stored area bits; when home
			// service is off they are not filled here.
			renderFieldSummary();
		}

		// The free switch and the venue rows are visible only with venue teaching on, and the
		// county rows only with home service on.
		if (!this.stationButton.isSelected()) {
			freeLayout.setVisibility(View.GONE);
			addStationLayout.setVisibility(View.GONE);
			stationContainer.setVisibility(View.GONE);
		} else {
			freeLayout.setVisibility(View.VISIBLE);
			addStationLayout.setVisibility(View.VISIBLE);
			stationContainer.setVisibility(View.VISIBLE);
		}
		if (!this.homeServiceButton.isSelected()) {
			fieldLayout.setVisibility(View.GONE);
			addFieldLayout.setVisibility(View.GONE);
			fieldContainer.setVisibility(View.GONE);
		} else {
			fieldLayout.setVisibility(View.VISIBLE);
			addFieldLayout.setVisibility(View.VISIBLE);
			fieldContainer.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Checks run in order and only the first failing one shows a toast, so hasChanges is reached
	 * only once the required venue and county entries exist. Returns true only when every check
	 * passes.
	 */
	private boolean validateInput() {
		boolean legal = false;

		if (!stationButton.isSelected() && !homeServiceButton.isSelected()) {
			// 开授课前必须设置上门授课范围或场馆名录
			Toast.makeText(this, this.getResources().getString(R.string.activity_set_teach_error_open),
					Toast.LENGTH_SHORT).show();
			;
		} else if (stationButton.isSelected() && stations.size() <= 0) {
			// 错误提示：当选中场馆授课选项时，必须至少输入一个场馆
			Toast.makeText(this, this.getResources().getString(R.string.activity_set_teach_error_min_station),
					Toast.LENGTH_SHORT).show();
		} else if (homeServiceButton.isSelected() && selectedCountyIds.size() <= 0) {
			// 错误提示：选中上门授课时，必须设置可授课区域
			Toast.makeText(this, this.getResources().getString(R.string.activity_set_teach_error_input_field),
					Toast.LENGTH_SHORT).show();
			;
		} else if (!hasChanges()) {
			// 错误提示：必须进行设置后，才能保存
			Toast.makeText(this, this.getResources().getString(R.string.activity_set_teach_no_change),
					Toast.LENGTH_SHORT).show();
		} else {
			legal = true;
		}

		return legal;
	}

	private final int maxCount = 10;

	private SportsDatabaseHelper dbHelper = null;
	private int cityId = -1;
	private final int typeOne = 1;
	private final int typeTwo = 2;
	TeachingSetHandler handler = new TeachingSetHandler(this);

	/**
	 * County names of the coach's city in cursor order, filled in onCreate; renderFieldSummary
	 * walks this array.
	 */
	private String[] countyNames = null;
	private String[] provinceNames = null;
	/**
	 * One list of city names per province, indexed by the province's position in provinceNames.
	 */
	private ArrayList cities_list = new ArrayList();
	private HashMap cities_idtoname = new HashMap();

	/**
	 * Keyed by city id and holding the name of that city's province, not keyed by province id.
	 */
	private HashMap provinces_idtoname = new HashMap();

	/**
	 * County bit id to county name, and below the reverse, for the coach's city only.
	 */
	private HashMap counties_idtoname = new HashMap();
	private HashMap counties_nametoid = new HashMap();
	/**
	 * Venue rows being edited, each a map with name, county_bit_id and address; positions in this
	 * list are the indices passed to EditStationClickListener and returned in result extras.
	 */
	ArrayList stations = new ArrayList();
	ArrayList venueList = new ArrayList();

	/**
	 * County bit ids, as strings, chosen for home service; replaced wholesale by the county
	 * picker's result.
	 */
	ArrayList<String> selectedCountyIds = new ArrayList<>();

	private ArrayList checkedCountyIds = new ArrayList();;

	LinearLayout stationContainer = null;

	LinearLayout fieldContainer = null;

	Button stationButton = null;
	Button freeButton = null;
	Button homeServiceButton = null;

	RelativeLayout freeLayout = null;
	RelativeLayout addStationLayout = null;
	RelativeLayout addFieldLayout = null;
	RelativeLayout fieldLayout = null;

	/**
	 * Switch states captured in startSave before validation runs.
	 */
	boolean savedFree = false;
	boolean savedStation = false;
	boolean savedHomeService = false;

	UserDataStore coachInfo = null;

	/**
	 * Set when an upload starts, so startSave ignores further calls while it stays true.
	 */
	boolean saving = false;

	/**
	 * Rebuilds one row per venue from scratch. The address line omits the province when its name
	 * equals the city name: province "A" with city "A" gives "A county address", otherwise "P C
	 * county address".
	 */
	private void renderStations() {
		stationContainer.removeAllViews();
		LinearLayout stationRow = null;
		if (stations.size() > 0)
			for (int i = 0; i < stations.size(); i++) {
				final HashMap aStation = (HashMap) stations.get(i);
				stationRow = (LinearLayout) this.getLayoutInflater().inflate(R.layout.view_station, null);
				final TextView siteName = stationRow.findViewById(R.id.tv_station_name);
				final TextView siteAddress = stationRow.findViewById(R.id.tv_station_address);
				siteName.setText((String) aStation.get("name"));
				if (((String) provinces_idtoname.get(String.valueOf(this.cityId)))
						.equals(this.cities_idtoname.get(String.valueOf(this.cityId)))) {
					siteAddress.setText((String) this.cities_idtoname.get(String.valueOf(this.cityId)) + " "
							+ (String) this.counties_idtoname.get(aStation.get("county_bit_id")) + " "
							+ (String) aStation.get("address"));
				} else {
					siteAddress.setText((String) this.provinces_idtoname.get(String.valueOf(this.cityId)) + " "
							+ (String) this.cities_idtoname.get(String.valueOf(this.cityId)) + " "
							+ (String) this.counties_idtoname.get(aStation.get("county_bit_id")) + " "
							+ (String) aStation.get("address"));
				}
				stationContainer.addView(stationRow);

				// Each row is bound to its current index, which is why onActivityResult re-renders
				// after every add or remove to keep the indices in step.
				stationRow.setOnClickListener(new EditStationClickListener(this, aStation, i));// 调整场馆参数

			}

	}

	/**
	 * Shows the selected county names as one space-separated line, looking each bit id up in
	 * counties_idtoname; with no selection the container is left empty. The margins are in pixels.
	 */
	private void renderFields() {

		fieldContainer.removeAllViews();

		if (selectedCountyIds.size() > 0) {
			String fieldSummary = "";

			final TextView aTextView = new TextView(this);
			for (int i = 0; i < selectedCountyIds.size(); i++) {
				fieldSummary = fieldSummary + (String) counties_idtoname.get(selectedCountyIds.get(i)) + " ";
			}
			fieldContainer.addView(aTextView);
			final LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			para.rightMargin = 32;
			para.leftMargin = 32;
			para.topMargin = 10;
			para.bottomMargin = 10;
			aTextView.setText(fieldSummary);
			aTextView.setLayoutParams(para);

		}
	}

	/**
	 * Decodes the stored area: each county of the city whose bit id is set in the low/high pair is
	 * added to the summary and to both id lists, so afterwards selectedCountyIds and
	 * checkedCountyIds hold the same ids. Unlike renderFields, the text view is added even when no
	 * bit is set.
	 */
	private void renderFieldSummary() {

		/*
		 * What we need to do is to set string representation of county IDs in a
		 * layout
		 */
		fieldContainer.removeAllViews();
		// Both lists are cleared so they reflect only the stored area.
		selectedCountyIds.clear();
		checkedCountyIds.clear();
		String fieldSummary = "";
		final TextView aTextView = new TextView(this);
		for (int i = 0; i < this.countyNames.length; i++) {
			if (CoachConstants.isBitSet(coachInfo.getDoorServiceAreaLow(), coachInfo.getDoorServiceAreaHigh(),
					Integer.valueOf((String) counties_nametoid.get(countyNames[i])))) {
				fieldSummary = fieldSummary + this.countyNames[i] + " ";
				selectedCountyIds.add((String) counties_nametoid.get(this.countyNames[i]));
				checkedCountyIds.add((String) counties_nametoid.get(this.countyNames[i]));
			}
		}
		fieldContainer.addView(aTextView);
		final LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		para.rightMargin = 32;
		para.leftMargin = 32;
		para.topMargin = 10;
		para.bottomMargin = 10;
		aTextView.setText(fieldSummary);
		aTextView.setLayoutParams(para);

	}

	final void startSave() {
		if (saving) {
			return;
		}
		// The snapshot is taken before validation, so it is recorded even when validation fails.
		savedFree = this.freeButton.isSelected();
		savedStation = this.stationButton.isSelected();
		savedHomeService = this.homeServiceButton.isSelected();
		if (validateInput()) {
			saving = true;
			new TeachingSetUploadThread(this).start();
		}

	}

	/**
	 * Request 1 is the venue editor: result 1 appends a new venue, 2 overwrites the venue at the
	 * returned index in place, and 3 removes it. Request 2 is the county picker: result 1 replaces
	 * the selected id list. Either way the matching section is re-rendered, also for other result
	 * codes.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		if (requestCode == 1) {
			if (resultCode == 1) {

				HashMap aStation = new HashMap();
				aStation.put("name", data.getExtras().getString("name"));
				aStation.put("address", data.getExtras().getString("address"));
				aStation.put("county_bit_id", data.getExtras().getString("address_county_bit_id"));
				stations.add(aStation);
			} else if (resultCode == 2) {
				HashMap aStation = null;
				int index = data.getExtras().getInt("index");
				if (stations.get(index) != null) {
					aStation = (HashMap) stations.get(index);
					aStation.put("name", data.getExtras().getString("name"));
					aStation.put("address", data.getExtras().getString("address"));
					aStation.put("county_bit_id", data.getExtras().getString("address_county_bit_id"));
				}
			} else if (resultCode == 3) {
				int index = data.getExtras().getInt("index");
				if (stations.get(index) != null) {
					stations.remove(index);
				}

			}
			renderStations();

		} else if (requestCode == 2) {
			if (resultCode == 1) {
				// The field is pointed at the returned list rather than having the ids added to
				// the existing one.
				selectedCountyIds = data.getExtras().getStringArrayList("selected_id");

			}
			renderFields();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Provinces must load before cities, because each city looks up its province's array position
	 * in provinceIdMap and its name in provinceNames. Counties and the city maps must be filled
	 * before applyState, whose rendering reads them.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_teach);

		coachInfo = new UserDataStore(this);

		saving = false;

		final ActionBar actionBar = getActionBar();
		actionBar.hide();

		final RelativeLayout priceLayout;

		coachInfo = new UserDataStore(this);
		dbHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);
		final Cursor provinceCursor = dbHelper.queryProvinces();
		// Province _id to its position in provinceNames, stored as a string.
		final HashMap<String, String> provinceIdMap = new HashMap<String, String>();
		if (provinceCursor != null) {
			this.provinceNames = new String[provinceCursor.getCount()];
			if (provinceCursor.moveToFirst()) {
				int i = 0;
				do {
					final String province_name = provinceCursor.getString(provinceCursor
							.getColumnIndex("province_name"));
					final String province_id = provinceCursor.getString(provinceCursor
							.getColumnIndex("_id"));
					provinceNames[i] = province_name;
					provinceIdMap.put(province_id, String.valueOf(i));

					// An empty city list per province keeps cities_list aligned with
					// provinceNames.
					final ArrayList a_list = new ArrayList();
					cities_list.add(a_list);
					i++;
				} while (provinceCursor.moveToNext());
			}
			provinceCursor.close();
		}
		// city name list
		final Cursor cityCursor = dbHelper.queryCities();
		if (cityCursor != null) {

			if (cityCursor.moveToFirst()) {

				do {
					final String province_id = cityCursor.getString(cityCursor.getColumnIndex("province_id"));
					final String city_name = cityCursor.getString(cityCursor.getColumnIndex("city_name"));
					final String city_id = cityCursor.getString(cityCursor.getColumnIndex("_id"));

					final String province_index = provinceIdMap.get(province_id);

					provinces_idtoname.put(city_id, provinceNames[Integer.valueOf(province_index)]);

					cities_idtoname.put(city_id, city_name);
					// A city whose province index falls outside cities_list is left out of the
					// per-province list but is still recorded in the id maps above.
					if (Integer.parseInt(province_index) >= cities_list.size()
							|| (Integer.parseInt(province_index) < 0))
						continue;

					((ArrayList) cities_list.get(Integer.parseInt(province_index))).add(city_name);
				} while (cityCursor.moveToNext());
			}
			cityCursor.close();
		}
		// county name list
		cityId = coachInfo.getCity();
		// Only the counties of the coach's stored city are loaded.
		final Cursor cursor = dbHelper.queryCountiesByCity(cityId);

		if (cursor != null) {
			this.countyNames = new String[cursor.getCount()];
			if (cursor.moveToFirst()) {
				int i = 0;
				do {
					final String county_name = cursor.getString(cursor.getColumnIndex("county_name"));
					final String county_bit_id = cursor.getString(cursor.getColumnIndex("bit_id"));
					counties_idtoname.put(county_bit_id, county_name);
					counties_nametoid.put(county_name, county_bit_id);
					countyNames[i] = county_name;
					i++;
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		// Closed once all three queries have been read into memory.
		dbHelper.close();
		stationButton = findViewById(R.id.btn_set_teach_station);
		freeButton = findViewById(R.id.btn_set_teach_free);
		homeServiceButton = findViewById(R.id.btn_set_teach_inhome_service);

		final Button closeButton = this.findViewById(R.id.btn_set_teach_return);
		final Button saveButton = this.findViewById(R.id.btn_set_teach_save);

		freeLayout = findViewById(R.id.relativelayout_set_teach_free);
		addStationLayout = findViewById(R.id.relativelayout_set_teach_add_station);
		addFieldLayout = findViewById(R.id.relativelayout_set_teach_add_field);
		fieldLayout = findViewById(R.id.relativelayout_set_teach_field);
		priceLayout = findViewById(R.id.relativelayout_coach_service_setprice);
		stationContainer = findViewById(R.id.linearlayout_set_teach_station);
		fieldContainer = findViewById(R.id.linearlayout_set_teach_field);

		final TextView currentCityText = this.findViewById(R.id.tv_set_teach_current_city);

		final String cityStr = (String) cities_idtoname.get(String.valueOf(cityId));
		final String provinceStr = (String) provinces_idtoname.get(String.valueOf(cityId));
		// A city whose name equals its province name is shown once.
		if (cityStr.equals(provinceStr)) {
			currentCityText.setText(cityStr);
		} else {
			currentCityText.setText(provinceStr + " " + cityStr);
		}
		// Runs after the views are found and the maps are filled, and before the listeners are
		// attached.
		applyState();

		closeButton.setOnClickListener(new SaveClickListener(this));
		priceLayout.setOnClickListener(new PriceClickListener(this));

		// One listener instance handles all three switches.
		final ToggleButtonListener listener = new ToggleButtonListener(this);
		stationButton.setOnClickListener(listener);
		freeButton.setOnClickListener(listener);
		homeServiceButton.setOnClickListener(listener);
		saveButton.setOnClickListener(new SetTeachSubmitListener(this));

		addStationLayout.setOnClickListener(new AddStationClickListener(this));

		addFieldLayout.setOnClickListener(new AddFieldClickListener(this));
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With changes the dialog asks first, and its buttons save or not and then finish.
			if(this.hasChanges()){
				final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				final LinearLayout dialogLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.view_dialog_message, null);
				final TextView textView = dialogLayout.findViewById(R.id.tv_view_dialog_message);
				textView.setText(this.getResources().getString(R.string.activity_set_teach_save_confirm));
				dialog.setView(dialogLayout);
				dialog.setPositiveButton(this.getResources().getString(R.string.activity_service_yes), new ExitConfirmListener(this));
				dialog.setNegativeButton(this.getResources().getString(R.string.activity_service_no), new ExitCancelListener(this));
				dialog.show();
			} else {
				finish();
			}
			// Consuming the key stops the default back handling from also finishing the activity.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
