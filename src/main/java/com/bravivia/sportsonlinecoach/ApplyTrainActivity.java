/*
 * Builds and runs the training-course application form for a coach. onCreate first loads the
 * cities and counties of the user's province, and the coach project types, from a local SQLite
 * helper. It then fills the form either from a locally kept draft (auditing status 0) or from the
 * stored course; for statuses 1, 2 and 3 it hides the form and adds a read-only summary. The
 * saved* and original* fields are the baseline shared by the methods: validateInput checks the
 * required fields and the price precision and then copies the current texts into that baseline,
 * collectChangedFields puts only the fields that differ from it into a request map, and
 * saveFeatureValues writes the feature texts to the draft preferences. Every method other than
 * onCreate reads views that onCreate looks up, so onCreate must run first.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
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
import com.bravivia.sportsonlinecoach.preferences.ApplyTrainPrefs;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;
import com.bravivia.sportsonlinecoach.util.SportsDatabaseHelper;
import com.bravivia.wheelview.widget.WheelView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApplyTrainActivity extends Activity {
    ApplyTrainHandler handler;
    final int currentYear;
    /**
     * Derived from currentYear in the constructor, so both values stay fixed for the life of the
     * activity, even if the calendar year changes while it is open.
     */
    final int nextYear;
    TextView cancelLabel;
    TextView confirmLabel;
    TextView thirdWheelLabel;
    TextView secondWheelLabel;
    TextView firstWheelLabel;
    private final int decimalDigits;
    DisplayMetrics displayMetrics;
    /**
     * Number of feature entries the form is treated as having. It stays 0 until onCreate finds a
     * non-null feature list, and is then at least 1. The feature loops in collectChangedFields and
     * validateInput run only while it is above zero, and collectChangedFields compares it with the
     * size of the loaded list.
     */
    int featureCount;
    WheelView wheelFirst;
    WheelView wheelSecond;
    WheelView wheelThird;
    private final int maxLength;
    boolean initialized;
    /**
     * Baseline texts, filled in onCreate from the draft or the stored course. collectChangedFields
     * compares each edit box with its baseline, and a successful validateInput overwrites them
     * with the current texts.
     */
    String savedPhone;
    String savedCourseName;
    String savedSlogan;
    String savedPrice;
    String savedSign;
    /**
     * Index into CoachConstants.TARGET_GROUP_NAMES, where -1 means nothing is chosen. onCreate
     * shows a blank label for -1 or for any index out of range.
     */
    int selectedFitCrowd;
    /**
     * Index into CoachConstants.COURSE_TYPE_NAMES. When it is 0, onCreate forces the lesson count
     * to 1 and disables that field.
     */
    int selectedCourseType;
    /**
     * Set only from the stored course. In draft mode it keeps -1, so collectChangedFields reports
     * any chosen crowd as a change.
     */
    private int originalFitCrowd;
    private int originalCourseType;
    String savedCount;
    String savedStartDate;
    String savedEndDate;
    String savedPlan;
    /**
     * Held as strings so that they compare directly with the "_id" strings read in loadCityData.
     * The numeric ids from the store are converted with String.valueOf.
     */
    String cityId;
    String countyId;
    /**
     * Like originalFitCrowd, these stay "" in draft mode, so a chosen city or county always counts
     * as a change.
     */
    private String originalCityId;
    private String originalCountyId;
    String savedAddress;
    String savedGuide;
    String savedIntro;
    String savedAddIntro;
    /**
     * Stays 0 in draft mode and is read from the store otherwise.
     */
    int trainId;
    /**
     * Feature texts as loaded in onCreate; it may be null. collectChangedFields compares it slot
     * by slot with featureValues and treats null as size 0.
     */
    private ArrayList features;
    /**
     * Three slots rebuilt from the feature edit boxes; "" marks an empty slot. Slot positions
     * become the numeric suffix of the course_special_ keys.
     */
    String[] featureValues;
    private String[] typeNames;
    private SportsDatabaseHelper dbHelper;
    /**
     * Holds both directions in one map: each type name maps to its id, and each id maps to its
     * name.
     */
    private HashMap typeIdByName;
    /**
     * Inflated rows for the second and later features, in the order they were added. Each row
     * holds an ed_add_feature box.
     */
    ArrayList featureRows;
    /**
     * cityIds and cityNames are parallel lists for the same index. The two county maps are keyed
     * by city id and hold parallel id and name lists.
     */
    ArrayList cityIds;
    ArrayList cityNames;
    HashMap countyIdsByCity;
    HashMap countyNamesByCity;
    UserDataStore store;
    ApplyTrainPrefs prefs;
    RelativeLayout pickerLayout;
    private TextView coachNameView;
    private TextView coachSportView;
    private EditText phoneEdit;
    private EditText courseNameEdit;
    private EditText sloganEdit;
    private EditText featureEdit;
    private EditText priceEdit;
    private EditText signEdit;
    TextView suitView;
    TextView typeView;
    EditText countEdit;
    TextView startTimeView;
    TextView endTimeView;
    private EditText planEdit;
    private EditText addressEdit;
    private EditText guideEdit;
    private EditText introEdit;
    private EditText additionalIntroEdit;
    TextView addressView;
    /**
     * Set when a release thread is started, so that submit does not start another thread while the
     * flag stays true.
     */
    boolean submitting;
    boolean ready;

    public ApplyTrainActivity() {
        handler = new ApplyTrainHandler(this);
        // Holds the current four-digit year when the activity is constructed.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        nextYear = currentYear + 1;
        decimalDigits = 2;
        featureCount = 0;
        wheelFirst = null;
        wheelSecond = null;
        wheelThird = null;
        maxLength = 32;
        initialized = false;
        savedPhone = "";
        savedCourseName = "";
        savedSlogan = "";
        savedPrice = "";
        savedSign = "";
        // -1 marks "nothing selected" for both pickers and for their originals, so a draft with no
        // pick compares equal to its original.
        selectedFitCrowd = -1;
        selectedCourseType = -1;
        originalFitCrowd = -1;
        originalCourseType = -1;
        savedCount = "";
        savedStartDate = "";
        savedEndDate = "";
        savedPlan = "";
        cityId = "";
        countyId = "";
        originalCityId = "";
        originalCountyId = "";
        savedAddress = "";
        savedGuide = "";
        savedIntro = "";
        savedAddIntro = "";
        trainId = 0;
        features = null;
        featureValues = new String[3];
        typeNames = null;
        dbHelper = null;
        typeIdByName = new HashMap();
        featureRows = new ArrayList();
        cityIds = new ArrayList();
        cityNames = new ArrayList();
        countyIdsByCity = new HashMap();
        countyNamesByCity = new HashMap();
        store = null;
        prefs = null;
        coachNameView = null;
        coachSportView = null;
        phoneEdit = null;
        courseNameEdit = null;
        sloganEdit = null;
        featureEdit = null;
        priceEdit = null;
        signEdit = null;
        suitView = null;
        typeView = null;
        countEdit = null;
        startTimeView = null;
        endTimeView = null;
        planEdit = null;
        addressEdit = null;
        guideEdit = null;
        introEdit = null;
        additionalIntroEdit = null;
        addressView = null;
        submitting = false;
        ready = false;
    }

    /**
     * Rebuilds the city and county lookups for the user's province. It first reads all cities into
     * the two parallel lists, then queries the counties of each city. All four collections are
     * cleared first, so calling it again does not duplicate entries.
     */
    private void loadCityData() {
        cityIds.clear();
        cityNames.clear();
        countyIdsByCity.clear();
        countyNamesByCity.clear();
        // The province stored for the user decides which cities are loaded.
        int provinceId = store.getProvince();
        Cursor cursor = dbHelper.queryCitiesByProvince(provinceId);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String cityId = cursor.getString(cursor.getColumnIndex("_id"));
                String cityName = cursor.getString(cursor.getColumnIndex("city_name"));
                cityIds.add(cityId);
                cityNames.add(cityName);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The second pass runs after the city cursor is closed, so only one cursor is open at a
        // time.
        for (int index = 0; index < cityIds.size(); index++) {
            String cityId = (String) cityIds.get(index);
            // City ids must be numeric strings; a non-numeric id throws NumberFormatException
            // here.
            Cursor countyCursor = dbHelper.queryCountiesByCity(Integer.parseInt(cityId));
            if (countyCursor != null && countyCursor.moveToFirst()) {
                ArrayList counties = new ArrayList();
                ArrayList countyNames = new ArrayList();
                do {
                    String countyId = countyCursor.getString(countyCursor.getColumnIndex("_id"));
                    String countyName = countyCursor.getString(countyCursor.getColumnIndex("county_name"));
                    counties.add(countyId);
                    countyNames.add(countyName);
                } while (countyCursor.moveToNext());
                // Entries are put only when the city has at least one county row. A city with no
                // counties has no key, so later lookups return null for it.
                countyIdsByCity.put(cityId, counties);
                countyNamesByCity.put(cityId, countyNames);
            }
            if (countyCursor != null) {
                countyCursor.close();
            }
        }
        // The helper is closed only after both passes have finished reading.
        dbHelper.close();
    }

    /**
     * Fills map with the request keys of the fields whose current values differ from the baseline,
     * and returns true if at least one of them differs. It returns false for a null map, or when
     * the price text cannot be parsed or has more than two decimals; in those cases a toast is
     * shown.
     */
    final boolean collectChangedFields(Map map) {
        boolean ok = false;
        boolean result = true;
        if (map != null) {
            boolean changed;
            // Each block below follows the same pattern: compare with the baseline, put the key
            // with the current text, and set changed.
            if (!phoneEdit.getText().toString().equals(savedPhone)) {
                map.put("contact_phone", phoneEdit.getText().toString());
                changed = true;
            } else {
                changed = false;
            }
            if (!courseNameEdit.getText().toString().equals(savedCourseName)) {
                if (!changed) {
                    changed = true;
                }
                map.put("course_name", courseNameEdit.getText().toString());
            }
            if (!sloganEdit.getText().toString().equals(savedSlogan)) {
                if (!changed) {
                    changed = true;
                }
                map.put("propaganda", sloganEdit.getText().toString());
            }
            // Clears all three slots first, so that values left from an earlier call or from
            // validateInput do not leak into this comparison.
            for (int index = 0; index < featureValues.length; index++) {
                featureValues[index] = "";
            }
            // Packs the feature texts into the slots. If featureEdit is filled, it takes slot 0,
            // and when featureCount is above 1 the non-empty rows are packed from slot 1. For
            // example, featureEdit "a" with rows "", "c" gives ["a", "c", ""].
            int index = 0;
            while (index < featureCount) {
                if (index != 0) {
                    int slot = 0;
                    for (int row = 0; row < featureRows.size(); row++) {
                        EditText featureText = ((LinearLayout) featureRows.get(row)).findViewById(R.id.ed_add_feature);
                        if (!featureText.getText().toString().equals("")) {
                            featureValues[slot + index] = featureText.getText().toString();
                            slot++;
                        }
                    }
                    break;
                }
                if (!featureEdit.getText().toString().equals("")) {
                    featureValues[index] = featureEdit.getText().toString();
                    index++;
                    continue;
                }
                // When featureEdit is empty, the rows keep their own positions and are not packed.
                // For example, rows "", "c" give ["", "c", ""].
                for (int slot = 0; slot < featureRows.size(); slot++) {
                    EditText featureText = ((LinearLayout) featureRows.get(slot)).findViewById(R.id.ed_add_feature);
                    if (!featureText.getText().toString().equals("")) {
                        featureValues[slot] = featureText.getText().toString();
                    }
                }
                break;
            }
            int oldCount = features != null ? features.size() : 0;
            int featuresChanged;
            if (featureCount == oldCount) {
                int searchIndex = 0;
                while (true) {
                    if (searchIndex >= featureCount) {
                        featuresChanged = 0;
                        break;
                    }
                    // This is reached only when featureCount equals the loaded size, so each index
                    // is in range. A null list gives a size of 0 and leaves the loop before it is
                    // read.
                    if (!((String) features.get(searchIndex)).equals(featureValues[searchIndex])) {
                        featuresChanged = 1;
                        break;
                    }
                    searchIndex++;
                }
            } else {
                featuresChanged = 1;
            }
            if (featuresChanged != 0) {
                if (!changed) {
                    changed = true;
                }
                // Keys keep the slot index rather than a packed position. Slots ["", "c", ""] put
                // course_special_1 = "c" and course_special_count = "1".
                int specialCount = 0;
                for (int specialIndex = 0; specialIndex < featureValues.length; specialIndex++) {
                    if (!featureValues[specialIndex].equals("")) {
                        map.put(String.format("course_special_%d", specialIndex), featureValues[specialIndex]);
                        specialCount++;
                    }
                }
                map.put("course_special_count", String.valueOf(specialCount));
            }
            // The price key is put before the format check, so a rejected price leaves the entries
            // already added in the map even though the method returns false.
            if (!priceEdit.getText().toString().equals(savedPrice)) {
                if (!changed) {
                    changed = true;
                }
                map.put("course_price", priceEdit.getText().toString());
            }
            try {
                // Reject prices with more than two decimal places
                double price = Double.valueOf(priceEdit.getText().toString());
                // With RoundingMode.DOWN, "#.##" truncates to two decimals using US symbols, so a
                // dot is always the decimal separator.
                DecimalFormat formatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                formatter.setRoundingMode(RoundingMode.DOWN);
                // The truncated text is also stored into savedPrice. For "12.345" the formatted
                // value is "12.34", and 12.34 - 12.345 is below 0, so the price is rejected. For
                // "12.3" the difference is 0 and the price passes.
                if (Double.valueOf(savedPrice = formatter.format(price)) - price < 0.0) {
                    // The message resource is given the allowed number of decimals, 2.
                    Toast.makeText(this, String.format(getResources().getString(R.string.activity_withdrawal_decimal), 2), Toast.LENGTH_LONG).show();
                    return ok;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this, "价格输入格式错误，请重新输入", Toast.LENGTH_LONG).show();
                return ok;
            }
            if (!signEdit.getText().toString().equals(savedSign)) {
                if (!changed) {
                    changed = true;
                }
                map.put("max_enroll_count", signEdit.getText().toString());
            }
            // The picker indexes are compared as ints and sent as their decimal strings.
            if (originalFitCrowd != selectedFitCrowd) {
                if (!changed) {
                    changed = true;
                }
                map.put("fit_crowd", String.valueOf(selectedFitCrowd));
            }
            if (originalCourseType != selectedCourseType) {
                if (!changed) {
                    changed = true;
                }
                map.put("course_type", String.valueOf(selectedCourseType));
            }
            if (!countEdit.getText().toString().equals(savedCount)) {
                if (!changed) {
                    changed = true;
                }
                map.put("course_count", countEdit.getText().toString());
            }
            if (!startTimeView.getText().toString().equals(savedStartDate)) {
                if (!changed) {
                    changed = true;
                }
                map.put("start_date", startTimeView.getText().toString());
            }
            if (!endTimeView.getText().toString().equals(savedEndDate)) {
                if (!changed) {
                    changed = true;
                }
                map.put("end_date", endTimeView.getText().toString());
            }
            if (!planEdit.getText().toString().equals(savedPlan)) {
                if (!changed) {
                    changed = true;
                }
                map.put("course_planned", planEdit.getText().toString());
            }
            // The city and county ids come from the address picker, not from an edit box, so they
            // are compared with the original ids.
            if (!cityId.equals(originalCityId)) {
                if (!changed) {
                    changed = true;
                }
                map.put("city_id", cityId);
            }
            if (!countyId.equals(originalCountyId)) {
                if (!changed) {
                    changed = true;
                }
                map.put("county_id", countyId);
            }
            if (!addressEdit.getText().toString().equals(savedAddress)) {
                if (!changed) {
                    changed = true;
                }
                map.put("detailed_address", addressEdit.getText().toString());
            }
            if (!guideEdit.getText().toString().equals(savedGuide)) {
                if (!changed) {
                    changed = true;
                }
                map.put("traffic_help", guideEdit.getText().toString());
            }
            if (!introEdit.getText().toString().equals(savedIntro)) {
                if (!changed) {
                    changed = true;
                }
                map.put("course_synopsis", introEdit.getText().toString());
            }
            // result starts true. If the special note changed, it stays true; otherwise it takes
            // changed. So the method returns true exactly when at least one field differs.
            if (!additionalIntroEdit.getText().toString().equals(savedAddIntro)) {
                if (changed) {
                    result = changed;
                }
                map.put("special_note", additionalIntroEdit.getText().toString());
            } else {
                result = changed;
            }
            return result;
        } else {
            return ok;
        }
    }

    /**
     * Writes the feature texts to the draft preferences under apply_train_feature_0 to
     * apply_train_feature_2.
     */
    final void saveFeatureValues() {
        // All three keys are cleared first, so saving fewer features than before leaves no stale
        // values.
        for (int index = 0; index < 3; index++) {
            prefs.saveString(String.format("apply_train_feature_%d", index), "");
        }
        // When featureEdit is filled, it goes to key 0 and the non-empty rows are packed into keys
        // 1 and up.
        if (!featureEdit.getText().toString().equals("")) {
            prefs.saveString(String.format("apply_train_feature_%d", 0), featureEdit.getText().toString());
            int slot = 1;
            for (int rowIndex = 0; rowIndex < featureRows.size(); rowIndex++) {
                EditText featureText = ((LinearLayout) featureRows.get(rowIndex)).findViewById(R.id.ed_add_feature);
                if (!featureText.getText().toString().equals("")) {
                    prefs.saveString(String.format("apply_train_feature_%d", slot), featureText.getText().toString());
                    slot++;
                }
            }
            return;
        }
        // When featureEdit is empty, each non-empty row is saved under its own row index,
        // unpacked. For example, rows "", "b" write only key 1 = "b", and key 0 stays "".
        for (int index = 0; index < featureRows.size(); index++) {
            EditText featureText = ((LinearLayout) featureRows.get(index)).findViewById(R.id.ed_add_feature);
            if (!featureText.getText().toString().equals("")) {
                prefs.saveString(String.format("apply_train_feature_%d", index), featureText.getText().toString());
            }
        }
    }

    /**
     * Checks the required fields in the order shown. The first empty one shows a toast and returns
     * false. When all pass, it copies the current texts into the baseline fields and returns true.
     */
    private boolean validateInput() {
        boolean ok = false;
        if (phoneEdit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
        } else if (courseNameEdit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入课程名称", Toast.LENGTH_SHORT).show();
        } else if (sloganEdit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入课程宣传语", Toast.LENGTH_SHORT).show();
        } else if (priceEdit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入课程价格", Toast.LENGTH_SHORT).show();
        } else {
            // This is the same two-decimal check as in collectChangedFields. It also leaves the
            // truncated text in savedPrice if validation stops later.
            try {
                // Reject prices with more than two decimal places
                double price = Double.valueOf(priceEdit.getText().toString());
                DecimalFormat formatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                formatter.setRoundingMode(RoundingMode.DOWN);
                if (Double.valueOf(savedPrice = formatter.format(price)) - price < 0.0) {
                    Toast.makeText(this, String.format(getResources().getString(R.string.activity_withdrawal_decimal), 2), Toast.LENGTH_LONG).show();
                    return ok;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this, "价格输入格式错误，请重新输入", Toast.LENGTH_LONG).show();
                return ok;
            }
            // The crowd, type, date and address items are labels set by pickers, so empty label
            // text means nothing was chosen.
            if (signEdit.getText().toString().equals("")) {
                Toast.makeText(this, "请输入报名人数", Toast.LENGTH_SHORT).show();
            } else if (suitView.getText().toString().equals("")) {
                Toast.makeText(this, "请选择适合人群", Toast.LENGTH_SHORT).show();
            } else if (typeView.getText().toString().equals("")) {
                Toast.makeText(this, "请选择课程类型", Toast.LENGTH_SHORT).show();
            } else if (countEdit.getText().toString().equals("")) {
                Toast.makeText(this, "请输入课程数量", Toast.LENGTH_SHORT).show();
            } else if (startTimeView.getText().toString().equals("")) {
                Toast.makeText(this, "请选择课程开始时间", Toast.LENGTH_SHORT).show();
            } else if (endTimeView.getText().toString().equals("")) {
                Toast.makeText(this, "请选择课程结束时间", Toast.LENGTH_SHORT).show();
            } else if (planEdit.getText().toString().equals("")) {
                Toast.makeText(this, "请输入授课安排", Toast.LENGTH_SHORT).show();
            } else if (addressView.getText().toString().equals("")) {
                Toast.makeText(this, "请选择授课地址", Toast.LENGTH_SHORT).show();
            } else if (addressEdit.getText().toString().equals("")) {
                Toast.makeText(this, "请输入授课详细地址", Toast.LENGTH_SHORT).show();
            } else {
                // After this point the baseline equals the form, so a later collectChangedFields
                // call reports only edits made after validation.
                savedPhone = phoneEdit.getText().toString();
                savedCourseName = courseNameEdit.getText().toString();
                savedSlogan = sloganEdit.getText().toString();
                // featureValues is not cleared here; the slots are overwritten using the same
                // packing rules as in collectChangedFields.
                int index = 0;
                while (index < featureCount) {
                    if (index != 0) {
                        int slot = 0;
                        for (int row = 0; row < featureRows.size(); row++) {
                            EditText featureText = ((LinearLayout) featureRows.get(row)).findViewById(R.id.ed_add_feature);
                            if (!featureText.getText().toString().equals("")) {
                                featureValues[slot + index] = featureText.getText().toString();
                                slot++;
                            }
                        }
                        break;
                    }
                    if (!featureEdit.getText().toString().equals("")) {
                        featureValues[index] = featureEdit.getText().toString();
                        index++;
                        continue;
                    }
                    for (int slot = 0; slot < featureRows.size(); slot++) {
                        EditText featureText = ((LinearLayout) featureRows.get(slot)).findViewById(R.id.ed_add_feature);
                        if (!featureText.getText().toString().equals("")) {
                            featureValues[slot] = featureText.getText().toString();
                        }
                    }
                    break;
                }
                // Replaces the truncated text with the raw input. For example, "12.50" was
                // formatted to "12.5" above, but "12.50" is what is kept.
                savedPrice = priceEdit.getText().toString();
                savedSign = signEdit.getText().toString();
                savedCount = countEdit.getText().toString();
                savedPlan = planEdit.getText().toString();
                savedAddress = addressEdit.getText().toString();
                savedGuide = guideEdit.getText().toString();
                savedIntro = introEdit.getText().toString();
                savedAddIntro = additionalIntroEdit.getText().toString();
                return true;
            }
        }
        return ok;
    }

    /**
     * validateInput runs first, so the baseline is refreshed even when a submission is already in
     * progress.
     */
    final void submit() {
        if (validateInput() && !submitting) {
            // The flag is set before the thread starts, so a second tap that passes validation
            // does not start another release thread.
            submitting = true;
            new ReleaseTrainThread(this).start();
        }
    }

    /**
     * Sets up the form. It resets the draft preferences when they belong to another account, loads
     * the lookups from the database, and fills the views from the draft or the stored course. For
     * auditing statuses 1, 2 and 3 it replaces the form with a summary. Finally it attaches the
     * text watchers and the shared click listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_train);
        getActionBar().hide();
        store = new UserDataStore(this);
        prefs = new ApplyTrainPrefs(this);
        // Status 0 is the editable draft state, and it is the only state that uses the draft
        // preferences.
        if (store.getTrainAuditingStatus() == 0) {
            // Stored draft belongs to another account: reset it
            if (prefs.getAccount().equals(store.getAccount())) {
                prefs.setActive(true);
            } else {
                prefs.clear();
                prefs.saveString("apply_train_account", store.getAccount());
                prefs.setActive(true);
            }
        }
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Opens the local "sports_online_coach" database at version 1.
        dbHelper = new SportsDatabaseHelper(this, "sports_online_coach", null, 1);
        // This must run before the address label is built below, because that lookup reads cityIds
        // and the county maps.
        loadCityData();
        Cursor cursor = dbHelper.queryCoachProjectTypes();
        if (cursor != null) {
            // The array is sized from the cursor count, so each row gets its own slot in load
            // order.
            typeNames = new String[cursor.getCount()];
            int typeIndex = 0;
            if (cursor.moveToFirst()) {
                do {
                    String typeId = cursor.getString(cursor.getColumnIndex("_id"));
                    String typeName = cursor.getString(cursor.getColumnIndex("type_name"));
                    typeNames[typeIndex] = typeName;
                    // Map works in both directions: name to id and id to name
                    typeIdByName.put(typeName, typeId);
                    typeIdByName.put(typeId, typeName);
                    typeIndex++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        dbHelper.close();
        Button returnButton = findViewById(R.id.btn_apply_train_return);
        Button applyButton = findViewById(R.id.btn_apply_train_apply);
        Button addButton = findViewById(R.id.btn_apply_train_add);
        TextView titleView = findViewById(R.id.tv_apply_title);
        coachNameView = findViewById(R.id.tv_apply_train_coach_name);
        coachSportView = findViewById(R.id.tv_apply_train_coach_sport);
        phoneEdit = findViewById(R.id.ed_apply_train_phone);
        courseNameEdit = findViewById(R.id.ed_apply_train_coursename);
        sloganEdit = findViewById(R.id.ed_apply_train_slogan);
        featureEdit = findViewById(R.id.ed_apply_train_feature);
        priceEdit = findViewById(R.id.ed_apply_train_price);
        signEdit = findViewById(R.id.ed_apply_train_sign);
        suitView = findViewById(R.id.tv_apply_train_suit);
        typeView = findViewById(R.id.tv_apply_train_type);
        countEdit = findViewById(R.id.ed_apply_train_count);
        startTimeView = findViewById(R.id.tv_apply_train_starttime);
        endTimeView = findViewById(R.id.tv_apply_train_endtime);
        planEdit = findViewById(R.id.ed_apply_train_plan);
        addressEdit = findViewById(R.id.ed_apply_train_address);
        guideEdit = findViewById(R.id.ed_apply_train_guide);
        introEdit = findViewById(R.id.ed_apply_train_introduce);
        additionalIntroEdit = findViewById(R.id.ed_apply_train_additional_introdece);
        RelativeLayout chooseAddressLayout = findViewById(R.id.relativelayout_apply_train_chooseaddress1);
        addressView = findViewById(R.id.tv_apply_train_address1);
        LinearLayout scrollLayout = findViewById(R.id.scrolllayout_apply_train);
        LinearLayout featureLayout = findViewById(R.id.linearlayout_apply_train_feature);
        LinearLayout dataLayout = findViewById(R.id.linearlayout_apply_train_data);
        coachNameView.setText(store.getNickName());
        // getTeachingProject is stored as an id, and its name is found through the id->name entries of
        // typeIdByName. Nothing is shown if the id is unknown.
        if (typeIdByName.get(String.valueOf(store.getTeachingProject())) != null) {
            coachSportView.setText((CharSequence) typeIdByName.get(String.valueOf(store.getTeachingProject())));
        }
        // Draft mode reads every value from the preferences. The original* fields keep their
        // defaults, so any filled value counts as a change.
        if (store.getTrainAuditingStatus() == 0) {
            savedPhone = prefs.getString("apply_train_phone");
            savedCourseName = prefs.getString("apply_train_course_name");
            savedSlogan = prefs.getString("apply_train_solgan");
            features = prefs.getFeatures();
            savedPrice = prefs.getString("apply_train_price");
            savedSign = prefs.getString("apply_train_sign");
            selectedFitCrowd = prefs.getInt("apply_train_suit");
            selectedCourseType = prefs.getInt("apply_train_type");
            savedCount = prefs.getString("apply_train_count");
            savedStartDate = prefs.getString("apply_train_start");
            savedEndDate = prefs.getString("apply_train_end");
            savedPlan = prefs.getString("apply_train_plan");
            cityId = prefs.getString("apply_train_cityid");
            countyId = prefs.getString("apply_train_county_id");
            savedAddress = prefs.getString("apply_train_address");
            savedGuide = prefs.getString("apply_train_guide");
            savedIntro = prefs.getString("apply_train_intro");
            savedAddIntro = prefs.getString("apply_train_add_intro");
        } else {
            trainId = store.getTrainCourseTrainId();
            savedPhone = store.getContactPhone();
            savedCourseName = store.getTrainCourseName();
            savedSlogan = store.getTrainCoursePropaganda();
            features = store.getTrainCourseSpecialList();
            savedPrice = store.getTrainCoursePrice();
            savedSign = String.valueOf(store.getTrainMaxEnrollCount());
            selectedFitCrowd = store.getTrainFitCrowd();
            selectedCourseType = store.getTrainCourseType();
            originalFitCrowd = store.getTrainFitCrowd();
            originalCourseType = store.getTrainCourseType();
            savedCount = String.valueOf(store.getTrainCourseCount());
            savedStartDate = store.getTrainStartDate();
            savedEndDate = store.getTrainEndDate();
            savedPlan = store.getTrainCoursePlanned();
            cityId = String.valueOf(store.getTrainCityId());
            countyId = String.valueOf(store.getTrainCountyId());
            originalCityId = String.valueOf(store.getTrainCityId());
            originalCountyId = String.valueOf(store.getTrainCountyId());
            savedAddress = store.getTrainVenueAddress();
            savedGuide = store.getTrafficHelp();
            savedIntro = store.getTrainVenueSynopsis();
            savedAddIntro = store.getTrainSpecialNote();
            // Submitted course: hide the form and show a summary for the current status
            if (store.getTrainAuditingStatus() == 1) {
                // Status 1 shows the summary with a waiting message, and its reset button is
                // hidden.
                dataLayout.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                LinearLayout statusLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_apply_train, null);
                scrollLayout.addView(statusLayout);
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursename)).setText(getResources().getString(R.string.view_apply_train_course_title) + store.getTrainCourseName());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_courseprice)).setText(getResources().getString(R.string.view_apply_train_course_price) + "￥" + store.getTrainCoursePrice());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursetype)).setText(getResources().getString(R.string.view_apply_train_course_type) + CoachConstants.COURSE_TYPE_NAMES[store.getTrainCourseType()]);
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursecount)).setText(getResources().getString(R.string.view_apply_train_course_count) + store.getTrainCourseCount());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursearrange)).setText(getResources().getString(R.string.view_apply_train_course_arrange) + store.getTrainCoursePlanned());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_start)).setText(getResources().getString(R.string.view_apply_train_course_start) + store.getTrainStartDate());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_end)).setText(getResources().getString(R.string.view_apply_train_course_end) + store.getTrainEndDate());
                TextView contentView = statusLayout.findViewById(R.id.tv_view_apply_train_content);
                ((Button) statusLayout.findViewById(R.id.btn_view_apply_train_reset)).setVisibility(View.GONE);
                contentView.setText(getResources().getString(R.string.activity_apply_train_wait));
            } else if (store.getTrainAuditingStatus() == 3) {
                dataLayout.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                LinearLayout statusLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_apply_train, null);
                scrollLayout.addView(statusLayout);
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursename)).setText(getResources().getString(R.string.view_apply_train_course_title) + store.getTrainCourseName());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_courseprice)).setText(getResources().getString(R.string.view_apply_train_course_price) + "￥" + store.getTrainCoursePrice());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursetype)).setText(getResources().getString(R.string.view_apply_train_course_type) + CoachConstants.COURSE_TYPE_NAMES[store.getTrainCourseType()]);
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursecount)).setText(getResources().getString(R.string.view_apply_train_course_count) + store.getTrainCourseCount());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursearrange)).setText(getResources().getString(R.string.view_apply_train_course_arrange) + store.getTrainCoursePlanned());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_start)).setText(getResources().getString(R.string.view_apply_train_course_start) + store.getTrainStartDate());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_end)).setText(getResources().getString(R.string.view_apply_train_course_end) + store.getTrainEndDate());
                TextView contentView = statusLayout.findViewById(R.id.tv_view_apply_train_content);
                Button resetButton = statusLayout.findViewById(R.id.btn_view_apply_train_reset);
                resetButton.setVisibility(View.VISIBLE);
                resetButton.setOnClickListener(new ApplyTrainEditOpenListener(this, statusLayout, applyButton, dataLayout));
                contentView.setTextColor(getResources().getColor(R.color.text_red));
                contentView.setText(store.getTrainAuditingFailedMsg());
            } else if (store.getTrainAuditingStatus() == 2) {
                dataLayout.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                LinearLayout statusLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_apply_train, null);
                scrollLayout.addView(statusLayout);
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursename)).setText(getResources().getString(R.string.view_apply_train_course_title) + store.getTrainCourseName());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_courseprice)).setText(getResources().getString(R.string.view_apply_train_course_price) + "￥" + store.getTrainCoursePrice());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursetype)).setText(getResources().getString(R.string.view_apply_train_course_type) + CoachConstants.COURSE_TYPE_NAMES[store.getTrainCourseType()]);
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursecount)).setText(getResources().getString(R.string.view_apply_train_course_count) + store.getTrainCourseCount());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_coursearrange)).setText(getResources().getString(R.string.view_apply_train_course_arrange) + store.getTrainCoursePlanned());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_start)).setText(getResources().getString(R.string.view_apply_train_course_start) + store.getTrainStartDate());
                ((TextView) statusLayout.findViewById(R.id.tv_view_apply_train_end)).setText(getResources().getString(R.string.view_apply_train_course_end) + store.getTrainEndDate());
                TextView contentView = statusLayout.findViewById(R.id.tv_view_apply_train_content);
                Button resetButton = statusLayout.findViewById(R.id.btn_view_apply_train_reset);
                resetButton.setVisibility(View.VISIBLE);
                resetButton.setText("点击修改，可以修改培训的内容");
                resetButton.setOnClickListener(new ApplyTrainModifyListener(this, statusLayout, applyButton, dataLayout, titleView));
                contentView.setText(getResources().getString(R.string.activity_apply_train_effective));
            }
        }
        // This runs for every status, so the hidden form already holds the loaded values if a
        // listener shows it again.
        phoneEdit.setText(savedPhone);
        courseNameEdit.setText(savedCourseName);
        sloganEdit.setText(savedSlogan);
        priceEdit.setText(savedPrice);
        // A blank or non-positive count shows an empty box. For example, "0" shows "". Non-numeric
        // text makes parseInt throw.
        if (!savedSign.equals("")) {
            if (Integer.parseInt(savedSign) > 0) {
                signEdit.setText(savedSign);
            } else {
                signEdit.setText("");
            }
        } else {
            signEdit.setText("");
        }
        if (selectedFitCrowd >= 0 && selectedFitCrowd < CoachConstants.TARGET_GROUP_NAMES.length) {
            suitView.setText(CoachConstants.TARGET_GROUP_NAMES[selectedFitCrowd]);
        } else {
            suitView.setText("");
        }
        if (selectedCourseType >= 0 && selectedCourseType < CoachConstants.COURSE_TYPE_NAMES.length) {
            typeView.setText(CoachConstants.COURSE_TYPE_NAMES[selectedCourseType]);
        } else {
            typeView.setText("");
        }
        // Same rule as the sign field: "0" or "" shows an empty box.
        if (!savedCount.equals("")) {
            if (Integer.parseInt(savedCount) > 0) {
                countEdit.setText(savedCount);
            } else {
                countEdit.setText("");
            }
        } else {
            countEdit.setText("");
        }
        // Course type 0 is fixed to a single lesson
        int courseTypeIndex = 0;
        // Searches for the course-type name that matches the label. If the label is blank, no name
        // matches and countEdit keeps the enabled state from its layout.
        while (courseTypeIndex < CoachConstants.COURSE_TYPE_NAMES.length) {
            if (!CoachConstants.COURSE_TYPE_NAMES[courseTypeIndex].equals(typeView.getText().toString())) {
                courseTypeIndex++;
                continue;
            }
            if (selectedCourseType == 0) {
                countEdit.setText("1");
                countEdit.setEnabled(false);
            } else {
                countEdit.setEnabled(true);
            }
            break;
        }
        startTimeView.setText(savedStartDate);
        endTimeView.setText(savedEndDate);
        planEdit.setText(savedPlan);
        // Linear search for the loaded city id. For example, a draft's "" or an id from another
        // province finds nothing and gives a blank name.
        int cityIndex = 0;
        String cityName;
        while (true) {
            if (cityIndex >= cityIds.size()) {
                cityName = "";
                break;
            }
            if (cityId.equals(cityIds.get(cityIndex))) {
                cityName = (String) cityNames.get(cityIndex);
                break;
            }
            cityIndex++;
        }
        ArrayList counties = (ArrayList) countyIdsByCity.get(cityId);
        ArrayList countyNames = (ArrayList) countyNamesByCity.get(cityId);
        String countyName;
        // A match breaks out of the labelled block, which skips the blank assignment at its end.
        lookup: {
            if (counties != null && countyNames != null) {
                for (int countyIndex = 0; countyIndex < counties.size(); countyIndex++) {
                    if (countyId.equals(counties.get(countyIndex))) {
                        countyName = (String) countyNames.get(countyIndex);
                        break lookup;
                    }
                }
            }
            countyName = "";
        }
        // The label is shown only when both the city and the county are found, as "city county";
        // otherwise it is cleared.
        if (!cityName.isEmpty() && !countyName.isEmpty()) {
            addressView.setText(cityName + " " + countyName);
        } else {
            addressView.setText("");
        }
        addressEdit.setText(savedAddress);
        guideEdit.setText(savedGuide);
        introEdit.setText(savedIntro);
        additionalIntroEdit.setText(savedAddIntro);
        // All slots are cleared, so collectChangedFields starts from empty values.
        for (int featureIndex = 0; featureIndex < featureValues.length; featureIndex++) {
            featureValues[featureIndex] = "";
        }
        // With a null list, featureCount stays 0 and the add button keeps its layout visibility.
        if (features != null) {
            // featureCount is the loaded feature count that collectChangedFields compares with;
            // featureEdit counts as one even on a new draft, so a feature typed there is packed.
            // Adding or removing rows is expected to update it.
            featureCount = Math.max(features.size(), 1);
            // Three features is the limit, so the add button is hidden once it is
            // reached.
            if (features.size() >= 3) {
                addButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.VISIBLE);
            }
            // The first feature goes into the fixed featureEdit box. Each later feature gets an
            // inflated row with its own cancel control.
            for (int featureIndex = 0; featureIndex < features.size(); featureIndex++) {
                if (featureIndex == 0) {
                    featureEdit.setText((CharSequence) features.get(featureIndex));
                } else {
                    LinearLayout rowLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_add_feature, null);
                    EditText text = rowLayout.findViewById(R.id.ed_add_feature);
                    TextView cancelView = rowLayout.findViewById(R.id.tv_add_feature_cancel);
                    text.setText((CharSequence) features.get(featureIndex));
                    cancelView.setText(getResources().getString(R.string.activity_apply_train_cancel));
                    featureLayout.addView(rowLayout);
                    cancelView.setClickable(true);
                    // Rows are recorded in the order they were added, which collectChangedFields,
                    // validateInput and saveFeatureValues rely on for slot positions.
                    featureRows.add(rowLayout);
                    text.addTextChangedListener(new OptionalFieldWatcher(this, cancelView));
                    cancelView.setOnClickListener(new RemoveRowListener(this, featureLayout, rowLayout, addButton));
                }
            }
        }
        // Watchers are attached only in draft mode, after the views are filled, so setting the
        // loaded texts above does not trigger them.
        if (store.getTrainAuditingStatus() == 0) {
            ApplyTrainFieldWatcher fieldWatcher = new ApplyTrainFieldWatcher(this);
            phoneEdit.addTextChangedListener(fieldWatcher);
            courseNameEdit.addTextChangedListener(fieldWatcher);
            sloganEdit.addTextChangedListener(fieldWatcher);
            featureEdit.addTextChangedListener(fieldWatcher);
            priceEdit.addTextChangedListener(fieldWatcher);
            signEdit.addTextChangedListener(fieldWatcher);
            countEdit.addTextChangedListener(fieldWatcher);
            planEdit.addTextChangedListener(fieldWatcher);
            addressEdit.addTextChangedListener(fieldWatcher);
            guideEdit.addTextChangedListener(fieldWatcher);
            introEdit.addTextChangedListener(fieldWatcher);
            additionalIntroEdit.addTextChangedListener(fieldWatcher);
        }
        // One listener instance serves all eight clickable views. It is given the feature layout
        // and the add button.
        ApplyTrainClickListener clickListener = new ApplyTrainClickListener(this, featureLayout, addButton);
        returnButton.setOnClickListener(clickListener);
        applyButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        suitView.setOnClickListener(clickListener);
        typeView.setOnClickListener(clickListener);
        startTimeView.setOnClickListener(clickListener);
        endTimeView.setOnClickListener(clickListener);
        chooseAddressLayout.setOnClickListener(clickListener);
    }
}
