/*
 * Keeps a local SQLite copy of region, advertisement and type lists, plus each account's venue
 * services and a per-account sync version. Save methods take rows as maps from column name to
 * string. They either wipe a table and insert every row, or upsert row by row after checking for
 * an existing _id or account. Query methods return open Cursors the caller must close. onCreate
 * builds nine tables, and onUpgrade drops and rebuilds them, so any upgrade discards every stored
 * row.
 */
package com.bravivia.sportsonlinecoach.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SportsDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Returns the stored version for the account, or 0 if the account string is empty or has no
	 * row; a null account throws on isEmpty.
	 */
	public int getVenueServiceSyncVersion(String strVenueAccount) {
		int iVersion = 0;
		if (!strVenueAccount.isEmpty()) {
			SQLiteDatabase db = getReadableDatabase();
			String sql = "";
			sql = "SELECT * FROM account_about WHERE account = ?";
			// 执行查询操作
			Cursor cursor = db.rawQuery(sql, new String[] { strVenueAccount });
			// moveToFirst fails on an empty result, and with duplicate account rows only the first
			// row's version is read.
			if (cursor != null && cursor.moveToFirst()) {
				iVersion = cursor.getInt(cursor
						.getColumnIndex("venue_service_sync_version"));
			}
			if (cursor != null)
				cursor.close();
		}
		return iVersion;
	}

	/**
	 * Only provinces with open_status above 0 are returned, in _id order; the cursor stays open
	 * until the caller closes it.
	 */
	public Cursor queryProvinces() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM province WHERE open_status > 0 ORDER BY _id";
		// 执行查询操作
		return db.rawQuery(sql, null);
	}

	/**
	 * The id is bound as a string argument, and SQLite compares it with the integer column through
	 * the column's affinity.
	 */
	public Cursor queryCitiesByProvince(int iProvinceID) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM city WHERE province_id=? AND open_status > 0 ORDER BY _id";
		// 执行查询操作
		return db.rawQuery(sql, new String[] { String.valueOf(iProvinceID) });
	}

	/**
	 * Select-then-write upsert: a row for the account is updated, otherwise a new row is inserted
	 * with an autoincremented _id; an empty account does nothing.
	 */
	public void saveAccountSyncVersion(String strVenueAccount, int iVersion) {
		if (!strVenueAccount.isEmpty()) {
			SQLiteDatabase db = getWritableDatabase();
			String sql = "SELECT * FROM account_about WHERE account = ?";
			// 执行查询操作
			Cursor cursor = db.rawQuery(sql, new String[] { strVenueAccount });
			if (cursor != null && cursor.getCount() > 0) {
				ContentValues values = new ContentValues();
				values.put("venue_service_sync_version",
						iVersion);
				String[] args = { strVenueAccount };
				// The update hits every row with this account, so any duplicate rows all get the
				// new version.
				db.update("account_about", values, "account= ?", args);
			} else {
				ContentValues values = new ContentValues();
				values.put("account", strVenueAccount);
				values.put("venue_service_sync_version",
						iVersion);
				db.insert("account_about", null, values);
			}
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Upserts each service map by its _id for this account; nothing runs if the account or the
	 * list is empty, and a null for either throws. Services missing from the list are never
	 * deleted here, only added or overwritten.
	 */
	public void saveVenueServices(String strVenueAccount,
			ArrayList<HashMap<String, String>> arrVenueServices) {
		if (!strVenueAccount.isEmpty() && !arrVenueServices.isEmpty()) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			for (int i = 0; i < arrVenueServices.size(); i++) {
				HashMap<String, String> smVenueService = arrVenueServices
						.get(i);
				if (smVenueService != null) {
					// One ContentValues is reused, so it is cleared for each map; otherwise
					// columns from the previous service would carry over.
					values.clear();
					String sql = "SELECT * FROM venue_service WHERE _id = ?";
					// 执行查询操作
					Cursor cursor = db.rawQuery(sql,
							new String[] { smVenueService.get("_id") });
					// An existing _id is updated with every column except _id; a new one is
					// inserted with _id included, so it keeps the map's id rather than a generated
					// one.
					if (cursor != null && cursor.getCount() > 0) {
						values.put("venue_account", strVenueAccount);
						values.put("service_name",
								smVenueService.get("service_name"));
						values.put("max_order_count",
								smVenueService.get("max_order_count"));
						values.put("service_price",
								smVenueService.get("service_price"));
						values.put("service_time_start",
								smVenueService.get("service_time_start"));
						values.put("service_time_end",
								smVenueService.get("service_time_end"));
						values.put("sex_limit",
								smVenueService.get("sex_limit"));
						values.put("age_limit",
								smVenueService.get("age_limit"));
						values.put("fit_crowd",
								smVenueService.get("fit_crowd"));
						values.put("buy_tips", smVenueService.get("buy_tips"));
						values.put("service_week",
								smVenueService.get("service_week"));
						values.put("auditing_status",
								smVenueService.get("auditing_status"));
						values.put("delete_status",
								smVenueService.get("delete_status"));
						String[] args = { smVenueService.get("_id") };
						db.update("venue_service", values, "_id= ?", args);
					} else {
						values.put("_id", smVenueService.get("_id"));
						values.put("venue_account", strVenueAccount);
						values.put("service_name",
								smVenueService.get("service_name"));
						values.put("max_order_count",
								smVenueService.get("max_order_count"));
						values.put("service_price",
								smVenueService.get("service_price"));
						values.put("service_time_start",
								smVenueService.get("service_time_start"));
						values.put("service_time_end",
								smVenueService.get("service_time_end"));
						values.put("sex_limit",
								smVenueService.get("sex_limit"));
						values.put("age_limit",
								smVenueService.get("age_limit"));
						values.put("fit_crowd",
								smVenueService.get("fit_crowd"));
						values.put("buy_tips", smVenueService.get("buy_tips"));
						values.put("service_week",
								smVenueService.get("service_week"));
						values.put("auditing_status",
								smVenueService.get("auditing_status"));
						values.put("delete_status",
								smVenueService.get("delete_status"));
						// A key missing from the map gives null for that column; insert reports
						// the resulting NOT NULL failure by returning -1, which is ignored.
						db.insert("venue_service", null, values);
					}
					if (cursor != null)
						cursor.close();
				}
			}
		}
	}

	/**
	 * Replaces all region data: a null or empty list leaves the three tables untouched, otherwise
	 * province, city and county are emptied before the rows are inserted. Deletes and inserts run
	 * as separate statements, not one transaction, so a reader in between can see partly filled
	 * tables.
	 */
	public void saveRegions(ArrayList<HashMap<String, String>> arrRegions) {
		if (arrRegions != null) {
			if (!arrRegions.isEmpty()) {
				SQLiteDatabase db = getWritableDatabase();
				try {
					db.execSQL("delete from province");
					db.execSQL("delete from city");
					db.execSQL("delete from county");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				ContentValues values = new ContentValues();
				for (int i = 0; i < arrRegions.size(); i++) {
					HashMap<String, String> smRegion = arrRegions.get(i);
					if (smRegion != null) {
						String cityType = smRegion.get("city_type");
						// city_type picks the table: "1" is province, "2" city and "3" county; any
						// other value is skipped, and a map without city_type throws
						// NullPointerException.
						if (cityType.equals("1")) {
							values.clear();
							values.put("_id", smRegion.get("_id"));
							values.put("province_name",
									smRegion.get("province_name"));
							values.put("open_status",
									smRegion.get("open_status"));
							db.insert("province", null, values);
						} else if (cityType.equals("2")) {
							values.clear();
							values.put("_id", smRegion.get("_id"));
							values.put("province_id",
									smRegion.get("province_id"));
							values.put("city_name", smRegion.get("city_name"));
							values.put("open_status",
									smRegion.get("open_status"));
							db.insert("city", null, values);
						} else if (cityType.equals("3")) {
							values.clear();
							values.put("_id", smRegion.get("_id"));
							values.put("city_id", smRegion.get("city_id"));

							values.put("county_name",
									smRegion.get("county_name"));
							values.put("bit_id", smRegion.get("bit_id"));
							values.put("open_status",
									smRegion.get("open_status"));
							db.insert("county", null, values);
						}
					}
				}
			}
		}
	}

	/**
	 * Ordering by province_id first keeps each province's cities together.
	 */
	public Cursor queryCities() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM city WHERE open_status > 0 ORDER BY province_id,_id";
		// 执行查询操作
		return db.rawQuery(sql, null);
	}

	public Cursor queryCountiesByCity(int iCityID) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM county WHERE city_id=? AND open_status > 0 ORDER BY _id";
		// 执行查询操作
		return db.rawQuery(sql, new String[] { String.valueOf(iCityID) });
	}

	/**
	 * Returns null, not a cursor, for an empty account, so callers must check. iWeek is an int, so
	 * concatenating it puts only digits into the SQL; for example, account "a1" and week 3 lists
	 * that account's services with service_week = 3 and delete_status = 0.
	 */
	public Cursor queryVenueServices(String strAccount, int iWeek) {
		if (strAccount.isEmpty()) {
			return null;
		} else {
			SQLiteDatabase db = getReadableDatabase();
			String sql = "SELECT * FROM venue_service WHERE venue_account = ? AND service_week = "
					+ iWeek + " AND delete_status = 0 ORDER BY _id";
			// 执行查询操作
			return db.rawQuery(sql, new String[] { strAccount });
		}
	}

	/**
	 * Same replace-all pattern as saveRegions, applied to the Advertisement table with _id and
	 * img_url.
	 */
	public void saveAdvertisements(ArrayList<HashMap<String, String>> arrAdverts) {
		if (arrAdverts != null) {
			if (!arrAdverts.isEmpty()) {
				SQLiteDatabase db = getWritableDatabase();
				try {
					db.execSQL("delete from Advertisement");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				ContentValues values = new ContentValues();
				for (int i = 0; i < arrAdverts.size(); i++) {
					HashMap<String, String> smAdvert = arrAdverts.get(i);
					if (smAdvert != null) {
						values.clear();
						values.put("_id", smAdvert.get("_id"));
						values.put("img_url", smAdvert.get("img_url"));
						db.insert("Advertisement", null, values);
					}
				}
			}
		}
	}

	public Cursor queryCounties() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM county WHERE open_status > 0 ORDER BY _id";
		// 执行查询操作
		return db.rawQuery(sql, null);
	}

	/**
	 * _id is the primary key, so the cursor holds at most one row.
	 */
	public Cursor queryVenueServiceById(int iID) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM venue_service WHERE _id = " + iID;
		// 执行查询操作
		return db.rawQuery(sql, null);
	}

	/**
	 * Replace-all for coach types; queryCoachProjectTypes returns them by sort_index, not _id.
	 */
	public void saveCoachProjectTypes(
			ArrayList<HashMap<String, String>> arrProjectTypes) {
		if (arrProjectTypes != null) {
			if (!arrProjectTypes.isEmpty()) {
				SQLiteDatabase db = getWritableDatabase();
				try {
					db.execSQL("delete from coach_project_type");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				ContentValues values = new ContentValues();
				for (int i = 0; i < arrProjectTypes.size(); i++) {
					HashMap<String, String> smProjectType = arrProjectTypes
							.get(i);
					if (smProjectType != null) {
						values.clear();
						values.put("_id", smProjectType.get("_id"));
						values.put("type_name", smProjectType.get("type_name"));
						values.put("sort_index",
								smProjectType.get("sort_index"));
						db.insert("coach_project_type", null, values);
					}
				}
			}
		}
	}

	public Cursor queryAdvertisements() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM Advertisement ORDER BY _id";
		// 执行查询操作
		return db.rawQuery(sql, null);
	}

	/**
	 * Same as saveCoachProjectTypes but for sparring_project_type.
	 */
	public void saveSparringProjectTypes(
			ArrayList<HashMap<String, String>> arrProjectTypes) {
		if (arrProjectTypes != null) {
			if (!arrProjectTypes.isEmpty()) {
				SQLiteDatabase db = getWritableDatabase();
				try {
					db.execSQL("delete from sparring_project_type");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				ContentValues values = new ContentValues();
				for (int i = 0; i < arrProjectTypes.size(); i++) {
					HashMap<String, String> smProjectType = arrProjectTypes
							.get(i);
					if (smProjectType != null) {
						values.clear();
						values.put("_id", smProjectType.get("_id"));
						values.put("type_name", smProjectType.get("type_name"));
						values.put("sort_index",
								smProjectType.get("sort_index"));
						db.insert("sparring_project_type", null, values);
					}
				}
			}
		}
	}

	public Cursor queryCoachProjectTypes() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM coach_project_type ORDER BY sort_index";
		// 执行查询操作
		return db.rawQuery(sql,null);
	}

	/**
	 * Same pattern for venue_business_type, read back by queryVenueBusinessTypes in sort_index
	 * order.
	 */
	public void saveVenueBusinessTypes(
			ArrayList<HashMap<String, String>> arrVenueBusinessTypes) {
		if (arrVenueBusinessTypes != null) {
			if (!arrVenueBusinessTypes.isEmpty()) {
				SQLiteDatabase db = getWritableDatabase();
				try {
					db.execSQL("delete from venue_business_type");
				} catch (SQLException e) {
					e.printStackTrace();
				}
				ContentValues values = new ContentValues();
				for (int i = 0; i < arrVenueBusinessTypes.size(); i++) {
					HashMap<String, String> smVenueBusinessType = arrVenueBusinessTypes
							.get(i);
					if (smVenueBusinessType != null) {
						values.clear();
						values.put("_id", smVenueBusinessType.get("_id"));
						values.put("type_name",
								smVenueBusinessType.get("type_name"));
						values.put("sort_index",
								smVenueBusinessType.get("sort_index"));
						db.insert("venue_business_type", null, values);
					}
				}
			}
		}
	}

	public Cursor querySparringProjectTypes() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM sparring_project_type ORDER BY sort_index";
		// 执行查询操作
		return db.rawQuery(sql,null);
	}

	public Cursor queryVenueBusinessTypes() {
		SQLiteDatabase db = getReadableDatabase();
		// 定义查询语句
		String sql = "SELECT * FROM venue_business_type ORDER BY sort_index";
		// 执行查询操作
		return db.rawQuery(sql,null);
	}

	/**
	 * SQLiteOpenHelper opens the file lazily: onCreate or onUpgrade runs on the first
	 * getReadableDatabase or getWritableDatabase call, not here.
	 */
	public SportsDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		// 无需任何处理
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All nine statements share one try, so if one fails the exception is only printed and the
		// tables after it are not created.
		try {

			String sql = "create table province (_id integer primary key, "
					+ "province_name varchar(32) not null, "
					+ "open_status integer" + ");";
			db.execSQL(sql);

			sql = "create table city (_id integer primary key, "
					+ "province_id integer, "
					+ "city_name varchar(32) not null, "
					+ "open_status integer" + ");";
			db.execSQL(sql);

			sql = "create table county (_id integer primary key, "
					+ "city_id integer, "
					+ "county_name varchar(32) not null, " + "bit_id integer, "
					+ "open_status integer" + ");";
			db.execSQL(sql);

			sql = "create table Advertisement (_id integer primary key, "
					+ "img_url varchar(255) not null" + ");";
			db.execSQL(sql);

			// venue_account, service_name, both service times and buy_tips are NOT NULL, so
			// saveVenueServices inserts fail when those map keys are absent.
			sql = "create table venue_service (_id integer primary key, "
					+ "venue_account varchar(32) not null, "
					+ "service_name varchar(32) not null, "
					+ "max_order_count integer, " 
					+ "service_price float, "
					+ "service_time_start varchar(8) not null, "
					+ "service_time_end varchar(8) not null, "
					+ "sex_limit integer, " 
					+ "age_limit integer, "
					+ "fit_crowd integer, "
					+ "buy_tips varchar(255) not null, "
					+ "service_week integer, "
					+ "auditing_status integer, "
					+ "delete_status integer"
					+ ");";
			db.execSQL(sql);

			// Unlike the other tables, _id is autoincremented because saveAccountSyncVersion
			// inserts without one; account has no unique constraint.
			sql = "create table account_about (_id integer primary key autoincrement, "
					+ "account varchar(32) not null, "
					+ "venue_service_sync_version integer not null default '0'"
					+ ");";
			db.execSQL(sql);

			sql = "create table coach_project_type (_id integer primary key, "
					+ "type_name varchar(32) not null, "
					+ "sort_index integer not null" 
					+ ");";
			db.execSQL(sql);

			sql = "create table sparring_project_type (_id integer primary key, "
					+ "type_name varchar(32) not null, "
					+ "sort_index integer not null" 
					+ ");";
			db.execSQL(sql);

			sql = "create table venue_business_type (_id integer primary key, "
					+ "type_name varchar(32) not null, "
					+ "sort_index integer not null"
					+ ");";
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops all nine tables before rebuilding, so stored sync versions are lost and
	 * getVenueServiceSyncVersion returns 0 until saveAccountSyncVersion writes again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DatabaseHelper", "Upgrade from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		// 删除所有表
		db.execSQL("DROP TABLE IF EXISTS province");
		db.execSQL("DROP TABLE IF EXISTS city");
		db.execSQL("DROP TABLE IF EXISTS county");
		db.execSQL("DROP TABLE IF EXISTS Advertisement");
		db.execSQL("DROP TABLE IF EXISTS venue_service");
		db.execSQL("DROP TABLE IF EXISTS account_about");
		db.execSQL("DROP TABLE IF EXISTS coach_project_type");
		db.execSQL("DROP TABLE IF EXISTS sparring_project_type");
		db.execSQL("DROP TABLE IF EXISTS venue_business_type");
		// 重建
		onCreate(db);

	}
}
