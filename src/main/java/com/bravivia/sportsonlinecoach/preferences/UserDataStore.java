/*
 * Keeps a user's account, profile, venue, pricing, weekly schedule, experience, album and
 * training-course data in one private SharedPreferences file, and reads it back with fixed
 * defaults. Most getters read one key. The list getters first read a count key and then read
 * indexed keys such as "experience_date_0", "experience_date_1". saveAll writes caller-supplied
 * string and int maps. saveAccount stores the identity keys and blanks a fixed set of profile
 * keys, and clearAll blanks identity as well. All writes go through a single editor per call and
 * end in a synchronous commit.
 */
package com.bravivia.sportsonlinecoach.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UserDataStore {
    /**
     * Set once by the constructor. Every read and write in the class goes through this one
     * preferences file, so all instances built from the same context share the same data.
     */
    private SharedPreferences prefs = null;

    public UserDataStore(Context context) {
        // MODE_PRIVATE keeps the "user_data_preferences" file readable only by this app. Android
        // caches the instance, so constructing several stores is cheap.
        prefs = context.getSharedPreferences("user_data_preferences", Context.MODE_PRIVATE);
    }

    public int getAccountId() {
        return this.prefs.getInt("account_id", 0);
    }

    public String getAccount() {
        return this.prefs.getString("account", "");
    }

    public int getAuthenticationType() {
        // The default of -1 marks a type that was never stored. After clearAll this method returns
        // 0 instead, because clearAll writes an explicit 0 rather than removing the key.
        return this.prefs.getInt("authentication_type", -1);
    }

    public int getAuthenticationStatus() {
        // Also defaults to -1 when unset. Both saveAccount and clearAll write 0 here, so after
        // either call this returns 0.
        return this.prefs.getInt("authentication_status", -1);
    }

    public String getNickName() {
        return this.prefs.getString("nick_name", "");
    }

    /**
     * Reads the same "nick_name" key as getNickName and getNickNameEdit, so all three always
     * return the same value.
     */
    public String getNickNameDisplay() {
        return this.prefs.getString("nick_name", "");
    }

    public String getNickNameEdit() {
        return this.prefs.getString("nick_name", "");
    }

    public int getSex() {
        return this.prefs.getInt("sex", 0);
    }

    public String getHeadPicUrl() {
        return this.prefs.getString("head_pic_url", "");
    }

    public String getBirthday() {
        return this.prefs.getString("birthday", "");
    }

    public String getHeight() {
        return this.prefs.getString("height", "");
    }

    public String getWeight() {
        return this.prefs.getString("weight", "");
    }

    public int getProvince() {
        return this.prefs.getInt("province", 0);
    }

    public int getCity() {
        return this.prefs.getInt("city", 0);
    }

    public int getCounty() {
        return this.prefs.getInt("county", 0);
    }

    public int getTeachAge() {
        return this.prefs.getInt("teach_age", 0);
    }

    public int getTeachingProject() {
        return this.prefs.getInt("teaching_project", 0);
    }

    public String getIdNumber() {
        return this.prefs.getString("id_number", "");
    }

    /**
     * Reads the same "id_number" key as getIdNumber, with no transformation.
     */
    public String getIdNumberDisplay() {
        return this.prefs.getString("id_number", "");
    }

    public String getIdPictureUrl() {
        return this.prefs.getString("id_picture_url", "");
    }

    /**
     * Reads the same "id_picture_url" key as getIdPictureUrl, with no transformation.
     */
    public String getIdPictureUrlDisplay() {
        return this.prefs.getString("id_picture_url", "");
    }

    public String getSignature() {
        return this.prefs.getString("signature", "");
    }

    public int getEducation() {
        return this.prefs.getInt("education", 0);
    }

    public String getSchool() {
        return this.prefs.getString("school", "");
    }

    public String getMajor() {
        return this.prefs.getString("major", "");
	}

	public String getContacts() {
		return this.prefs.getString("contacts", "");
	}

	public String getContactPhone() {
		return this.prefs.getString("contact_phone", "");
	}

	public String getVenueName() {
		return this.prefs.getString("venue_name", "");
	}

	public String getVenueAddress() {
		return this.prefs.getString("venue_address", "");
	}

	public String getTrafficHelp() {
		return this.prefs.getString("traffic_help", "");
	}

	public String getBusinessTime() {
		return this.prefs.getString("business_time", "");
	}

	public String getVenueSynopsis() {
		return this.prefs.getString("venue_synopsis", "");
	}

	public int getBusinessType() {
		return this.prefs.getInt("business_type", 0);
	}

	public int getFreeWifi() {
		return this.prefs.getInt("free_wifi", 0);
	}

	public int getFreeParking() {
		return this.prefs.getInt("free_parking", 0);
	}

	public int getFreeBath() {
		return this.prefs.getInt("free_bath", 0);
	}

	public int getAuthenticationMethod() {
		return this.prefs.getInt("authentication_method", 0);
	}

	public String getBusinessValidityPeriod() {
		return this.prefs.getString("business_validity_period", "");
	}

	public int getPickOrderStatus() {
		return this.prefs.getInt("pick_order_status", 0);
	}

	/**
	 * An empty or missing price is reported as "0", so callers never see an empty string. For
	 * example, after saveAccount writes "" here, this returns "0". Any other stored text, such as
	 * "150", is returned unchanged.
	 */
	public String getPrice1v1() {
		String price = this.prefs.getString("price_1v1", "");
		return price.isEmpty() ? "0" : price;
	}

	/**
	 * Same empty-to-"0" rule as getPrice1v1, applied to the "price_1v2" key.
	 */
	public String getPrice1v2() {
		String price = this.prefs.getString("price_1v2", "");
		return price.isEmpty() ? "0" : price;
	}

	public String getChangePriceDate() {
		return this.prefs.getString("change_price_date", "");
	}

	public int getEnterVenueStatus() {
		return this.prefs.getInt("enter_venue_status", 0);
	}

	/**
	 * Returns null, not an empty list, when "enter_venue_count" is missing, zero or negative, so
	 * callers must null-check. Otherwise it builds one map per index from 0 to count-1, using the
	 * keys "enter_venue_name", "enter_venue_county_id" and "enter_venue_address".
	 */
	public ArrayList getEnterVenueList() {
		ArrayList enterVenueList = null;
		int enterVenueCount = this.prefs.getInt("enter_venue_count", 0);
		if (enterVenueCount < 1) {
			enterVenueList = null;
		} else {
			enterVenueList = new ArrayList();
			for (int index = 0; index < enterVenueCount; index++) {
				HashMap enterVenue = new HashMap();
				enterVenue.put("enter_venue_name", this.prefs.getString(String.format("enter_venue_name_%d", index), ""));
				// The county id is stored as an int under "enter_venue_county_bit_id_N" but is put
				// into the map as a String. A missing entry therefore becomes "0".
				enterVenue.put("enter_venue_county_id", String.valueOf(
						this.prefs.getInt(String.format("enter_venue_county_bit_id_%d", index), 0)));
				enterVenue.put("enter_venue_address", this.prefs.getString(
						String.format("enter_venue_address_%d", index), ""));
				enterVenueList.add(enterVenue);
			}
		}
		return enterVenueList;
	}

	public int getFieldCostStatus() {
		return this.prefs.getInt("field_cost_status", 0);
	}

	public int getDoorServiceStatus() {
		return this.prefs.getInt("door_service_status", 0);
	}

	public int getDoorServiceAreaLow() {
		return this.prefs.getInt("door_service_area_low", 0);
	}

	public int getDoorServiceAreaHigh() {
		return this.prefs.getInt("door_service_area_high", 0);
	}

	/**
	 * Builds seven lists keyed 0 (Sunday) through 6 (Saturday). Each day's stored int is a bitmask
	 * in which bit n set means hour n is included, and only bits 6 through 21 are examined. For
	 * example, a Monday value of 448 (bits 6, 7 and 8) gives key 1 the list [6, 7, 8]. A day with
	 * no stored value still gets an empty list, never null.
	 */
	public SparseArray getCourseSchedule() {
		ArrayList courseTimePeriod = null;
		SparseArray courseSchedule = new SparseArray(7);
		courseTimePeriod = new ArrayList();
		int courseTimeSunday = this.prefs.getInt("course_sunday", 0);
		for (int courseTimeIndex = 6; courseTimeIndex < 22; courseTimeIndex++) {
			// Shift binds tighter than &, so this tests (1 << courseTimeIndex) & mask. Bits below
			// 6 or above 21 in a stored mask are ignored.
			if ((1 << courseTimeIndex & courseTimeSunday) != 0) {
				courseTimePeriod.add(courseTimeIndex);
			}
		}
		courseSchedule.put(0, courseTimePeriod);
		// A fresh list is created for every day because each list object is kept in the
		// SparseArray. Reusing one list would make every day show the same hours.
		courseTimePeriod = new ArrayList();
		int courseTimeMonday = this.prefs.getInt("course_monday", 0);
		for (int courseTimeIndex = 6; courseTimeIndex < 22; courseTimeIndex++) {
			if ((1 << courseTimeIndex & courseTimeMonday) != 0) {
				courseTimePeriod.add(courseTimeIndex);
			}
		}
		courseSchedule.put(1, courseTimePeriod);
		courseTimePeriod = new ArrayList();
		int courseTimeTuesday = this.prefs.getInt("course_tuesday", 0);
		for (int courseTimeIndex = 6; courseTimeIndex < 22; courseTimeIndex++) {
			if ((1 << courseTimeIndex & courseTimeTuesday) != 0) {
				courseTimePeriod.add(courseTimeIndex);
			}
		}
		courseSchedule.put(2, courseTimePeriod);
		courseTimePeriod = new ArrayList();
		int courseTimeWednesday = this.prefs.getInt("course_wednesday", 0);
		for (int courseTimeIndex = 6; courseTimeIndex < 22; courseTimeIndex++) {
			if ((1 << courseTimeIndex & courseTimeWednesday) != 0) {
				courseTimePeriod.add(courseTimeIndex);
			}
		}
		courseSchedule.put(3, courseTimePeriod);
		courseTimePeriod = new ArrayList();
		int courseTimeThursday = this.prefs.getInt("course_thursday", 0);
		for (int courseTimeIndex = 6; courseTimeIndex < 22; courseTimeIndex++) {
			if ((1 << courseTimeIndex & courseTimeThursday) != 0) {
				courseTimePeriod.add(courseTimeIndex);
			}
		}
		courseSchedule.put(4, courseTimePeriod);
		courseTimePeriod = new ArrayList();
		int courseTimeFriday = this.prefs.getInt("course_friday", 0);
		for (int courseTimeIndex = 6; courseTimeIndex < 22; courseTimeIndex++) {
			if ((1 << courseTimeIndex & courseTimeFriday) != 0) {
				courseTimePeriod.add(courseTimeIndex);
			}
		}
		courseSchedule.put(5, courseTimePeriod);
		courseTimePeriod = new ArrayList();
		int courseTimeSaturday = this.prefs.getInt("course_saturday", 0);
		for (int courseTimeIndex = 6; courseTimeIndex < 22; courseTimeIndex++) {
			if ((1 << courseTimeIndex & courseTimeSaturday) != 0) {
				courseTimePeriod.add(courseTimeIndex);
			}
		}
		courseSchedule.put(6, courseTimePeriod);
		return courseSchedule;
	}

	public int getTrainCourseTrainId() {
		return this.prefs.getInt("train_course_train_id", 0);
	}

    /**
     * Writes the new identity and forces "authentication_status" to 0 in the same editor that
     * blanks the profile keys, so one commit applies everything. Indexed keys such as
     * "experience_date_0" or "album_photo_url_0" are left in place. Their count keys are zeroed,
     * so the list getters stop reading them.
     */
    public void saveAccount(int accountId, String account, int authenticationType) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("account_id", accountId);
        editor.putString("account", account);
        editor.putInt("authentication_type", authenticationType);
        editor.putInt("authentication_status", 0);
        //clear all
			editor.putString("nick_name", "");
			editor.putString("head_pic_url", "");
			editor.putString("birthday", "");
			editor.putString("height", "");
			editor.putString("weight", "");
			editor.putString("id_number", "");
			editor.putString("id_picture_url", "");
			editor.putString("signature", "");
			editor.putString("school", "");
			editor.putString("major", "");
			editor.putString("contacts", "");
			editor.putString("contact_phone", "");
			editor.putString("venue_name", "");
			editor.putString("venue_address", "");
			editor.putString("traffic_help", "");
			editor.putString("business_time", "");
			editor.putString("venue_synopsis", "");
			editor.putString("business_validity_period", "");
			editor.putString("price_1v1", "");
			editor.putString("price_1v2", "");
			editor.putString("change_price_date", "");
			editor.putString("enter_venue_name_%d", "");
			editor.putString("enter_venue_address_%d", "");
			editor.putString("train_course_name", "");
			editor.putString("train_course_propaganda", "");
			editor.putString("train_course_price", "");
			editor.putString("train_start_date", "");
			editor.putString("train_end_date", "");
			editor.putString("train_course_planned", "");
			editor.putString("train_special_note", "");
			editor.putString("train_auditing_failed_msg", "");
			editor.putInt("sex", 0);
			editor.putInt("province", 0);
			editor.putInt("city", 0);
			editor.putInt("county", 0);
			editor.putInt("education", 0);
			editor.putInt("teach_age", 0);
			editor.putInt("teaching_project", 0);
			editor.putInt("experience_count", 0);
			editor.putInt("business_type", 0);
			editor.putInt("free_wifi", 0);
			editor.putInt("free_parking", 0);
			editor.putInt("free_bath", 0);
			editor.putInt("authentication_method", 0);
			editor.putInt("pick_order_status", 0);
			editor.putInt("enter_venue_status", 0);
			editor.putInt("enter_venue_count", 0);
			editor.putInt("field_cost_status", 0);
			editor.putInt("door_service_status", 0);
			editor.putInt("door_service_area_low", 0);
			editor.putInt("door_service_area_high", 0);
			editor.putInt("course_sunday", 0);
			editor.putInt("course_monday", 0);
			editor.putInt("course_tuesday", 0);
			editor.putInt("course_wednesday", 0);
			editor.putInt("course_thursday", 0);
			editor.putInt("course_friday", 0);
			editor.putInt("course_saturday", 0);
			editor.putInt("train_course_special_count", 0);
			editor.putInt("train_course_train_id", 0);
			editor.putInt("train_max_enroll_count", 0);
			editor.putInt("train_fit_crowd", 0);
			editor.putInt("train_course_type", 0);
			editor.putInt("train_course_count", 0);
			editor.putInt("train_province_id", 0);
			editor.putInt("train_city_id", 0);
			editor.putInt("train_county_id", 0);
			editor.putInt("train_auditing_status", 0);
			editor.putInt("album_photo_count", 0);
        // commit writes to disk synchronously on the calling thread and returns a success flag,
        // which is ignored here.
        editor.commit();
	}

	/**
	 * Either map may be null or empty and is then skipped. Keys absent from both maps keep their
	 * current values. String-map values must be Strings and int-map values must be Integers, or
	 * the casts throw. A null Integer value throws when it is unboxed. Strings are put before
	 * ints, and everything lands in one commit.
	 */
	public void saveAll(Map savedString, Map savedInt) {
		SharedPreferences.Editor editor = this.prefs.edit();
		if (!(savedString == null || savedString.isEmpty())) {
			for (Map.Entry entry : (Set<Map.Entry>) savedString.entrySet()) {
				editor.putString((String) entry.getKey(), (String) entry.getValue());
			}
		}
		if (!(savedInt == null || savedInt.isEmpty())) {
			// Callers storing list data should send a count together with its indexed keys. For
			// example, "experience_count"=2 needs "experience_date_0" and "experience_date_1",
			// because the getters trust the count and return "" for any missing index.
			for (Map.Entry entry : (Set<Map.Entry>) savedInt.entrySet()) {
				editor.putInt((String) entry.getKey(), (Integer) entry.getValue());
			}
		}
		editor.commit();
	}

	/**
	 * Returns null when "experience_count" is below 1. Otherwise it returns one map per index with
	 * "experience_date" and "experience_content", each defaulting to "" when its indexed key is
	 * absent.
	 */
	public ArrayList getExperienceList() {
		ArrayList experienceList = null;
		int experienceCount = this.prefs.getInt("experience_count", 0);
		if (experienceCount < 1) {
			experienceList = null;
		} else {
			experienceList = new ArrayList();
			for (int index = 0; index < experienceCount; index++) {
				HashMap experience = new HashMap();
				experience.put("experience_date", this.prefs.getString(String.format("experience_date_%d", index), ""));
				experience.put("experience_content", this.prefs.getString(
						String.format("experience_content_%d", index), ""));
				experienceList.add(experience);
			}
		}
		return experienceList;
	}

	public String getTrainCourseName() {
		return this.prefs.getString("train_course_name", "");
	}

	public String getTrainCoursePropaganda() {
		return this.prefs.getString("train_course_propaganda", "");
	}

	/**
	 * Like the other counted lists, this returns null for a count below 1. The elements are plain
	 * strings from "train_course_special_N", and a missing index yields "".
	 */
	public ArrayList getTrainCourseSpecialList() {
		ArrayList courseSpecialList = null;
		int courseSpecialCount = this.prefs.getInt("train_course_special_count", 0);
		if (courseSpecialCount < 1) {
			courseSpecialList = null;
		} else {
			courseSpecialList = new ArrayList();
			for (int index = 0; index < courseSpecialCount; index++) {
				courseSpecialList.add(this.prefs.getString(String.format("train_course_special_%d", index), ""));
			}
		}
		return courseSpecialList;
	}

	public String getTrainCoursePrice() {
		return this.prefs.getString("train_course_price", "");
	}

	public int getTrainMaxEnrollCount() {
		return this.prefs.getInt("train_max_enroll_count", 0);
	}

	public int getTrainFitCrowd() {
		return this.prefs.getInt("train_fit_crowd", 0);
	}

	public int getTrainCourseType() {
		return this.prefs.getInt("train_course_type", 0);
	}

	public int getTrainCourseCount() {
		return this.prefs.getInt("train_course_count", 0);
	}

	public String getTrainStartDate() {
		return this.prefs.getString("train_start_date", "");
	}

	public String getTrainEndDate() {
		return this.prefs.getString("train_end_date", "");
	}

	public String getTrainCoursePlanned() {
		return this.prefs.getString("train_course_planned", "");
	}

	public int getTrainCityId() {
		return this.prefs.getInt("train_city_id", 0);
	}

	public int getTrainCountyId() {
		return this.prefs.getInt("train_county_id", 0);
	}

	/**
	 * Shares the "venue_address" key with getVenueAddress, so saving either value changes both.
	 */
	public String getTrainVenueAddress() {
		return this.prefs.getString("venue_address", "");
	}

	/**
	 * Shares the "venue_synopsis" key with getVenueSynopsis.
	 */
	public String getTrainVenueSynopsis() {
		return this.prefs.getString("venue_synopsis", "");
	}

	public String getTrainSpecialNote() {
		return this.prefs.getString("train_special_note", "");
	}

	public int getTrainAuditingStatus() {
		return this.prefs.getInt("train_auditing_status", 0);
	}

	public String getTrainAuditingFailedMsg() {
		return this.prefs.getString("train_auditing_failed_msg", "");
	}

	/**
	 * Unlike the other counted lists, this never returns null; a zero count gives an empty list.
	 * Empty URLs are skipped, so the result can be shorter than the count. For example, a count of
	 * 3 with index 1 unset yields two URLs.
	 */
	public ArrayList getAlbumPhotoUrls() {
		int count = this.prefs.getInt("album_photo_count", 0);
		ArrayList urlList = new ArrayList();
		for (int index = 0; index < count; index++) {
			String url = this.prefs.getString(String.format("album_photo_url_%d", index), "");
			if (!"".equals(url)) {
				urlList.add(url);
			}
		}
		return urlList;
	}

	/**
	 * Overwrites keys with "" or 0 instead of removing them, so getters with other defaults change
	 * behaviour. Both authentication getters then return 0 rather than -1. Compared with
	 * saveAccount, this also blanks "account" and zeroes "account_id" and "authentication_type".
	 * Indexed list entries are left stored, but their zeroed counts hide them from the list
	 * getters.
	 */
	public void clearAll(){
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putString("account", "");
		editor.putString("nick_name", "");
		editor.putString("head_pic_url", "");
		editor.putString("birthday", "");
		editor.putString("height", "");
		editor.putString("weight", "");
		editor.putString("id_number", "");
		editor.putString("id_picture_url", "");
		editor.putString("signature", "");
		editor.putString("school", "");
		editor.putString("major", "");
		editor.putString("contacts", "");
		editor.putString("contact_phone", "");
		editor.putString("venue_name", "");
		editor.putString("venue_address", "");
		editor.putString("traffic_help", "");
		editor.putString("business_time", "");
		editor.putString("venue_synopsis", "");
		editor.putString("business_validity_period", "");
		editor.putString("price_1v1", "");
		editor.putString("price_1v2", "");
		editor.putString("change_price_date", "");
		editor.putString("enter_venue_name_%d", "");
		editor.putString("enter_venue_address_%d", "");
		editor.putString("train_course_name", "");
		editor.putString("train_course_propaganda", "");
		editor.putString("train_course_price", "");
		editor.putString("train_start_date", "");
		editor.putString("train_end_date", "");
		editor.putString("train_course_planned", "");
		editor.putString("train_special_note", "");
		editor.putString("train_auditing_failed_msg", "");

		//int
		editor.putInt("account_id", 0);
		editor.putInt("authentication_type", 0);
		editor.putInt("authentication_status", 0);
		editor.putInt("sex", 0);
		editor.putInt("province", 0);
		editor.putInt("city", 0);
		editor.putInt("county", 0);
		editor.putInt("education", 0);
		editor.putInt("teach_age", 0);
		editor.putInt("teaching_project", 0);
		editor.putInt("experience_count", 0);
		editor.putInt("business_type", 0);
		editor.putInt("free_wifi", 0);
		editor.putInt("free_parking", 0);
		editor.putInt("free_bath", 0);
		editor.putInt("authentication_method", 0);
		editor.putInt("pick_order_status", 0);
		editor.putInt("enter_venue_status", 0);
		editor.putInt("enter_venue_count", 0);
		editor.putInt("field_cost_status", 0);
		editor.putInt("door_service_status", 0);
		editor.putInt("door_service_area_low", 0);
		editor.putInt("door_service_area_high", 0);
		editor.putInt("course_sunday", 0);
		editor.putInt("course_monday", 0);
		editor.putInt("course_tuesday", 0);
		editor.putInt("course_wednesday", 0);
		editor.putInt("course_thursday", 0);
		editor.putInt("course_friday", 0);
		editor.putInt("course_saturday", 0);
		editor.putInt("train_course_special_count", 0);
		editor.putInt("train_course_train_id", 0);
		editor.putInt("train_max_enroll_count", 0);
		editor.putInt("train_fit_crowd", 0);
		editor.putInt("train_course_type", 0);
		editor.putInt("train_course_count", 0);
		editor.putInt("train_province_id", 0);
		editor.putInt("train_city_id", 0);
		editor.putInt("train_county_id", 0);
		editor.putInt("train_auditing_status", 0);
		editor.putInt("album_photo_count", 0);

		// All resets are applied together in this single synchronous commit.
		editor.commit();
	}
}
