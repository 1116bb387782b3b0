/*
 * Handles every tap on the train application screen, dispatching on the clicked view's id. The
 * cases cover leaving, submitting, adding a feature row, picking suit or course type from a
 * single-choice dialog, and opening bottom popups with wheel pickers for address or dates. State
 * lives on the activity, not here: the address and date cases write pickerLayout, the wheel fields
 * and the picker labels there, and the confirm, change and dismiss listeners created here read
 * them back later. Each newly opened picker therefore replaces the references of the one before.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.wheelview.widget.NumericWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

class ApplyTrainClickListener implements View.OnClickListener {
    final ApplyTrainActivity activity;
    /**
     * The add-feature button, hidden once featureRows holds two or more rows.
     */
    private final Button button;
    /**
     * Container that receives the inflated feature rows and loses them again through
     * RemoveFeatureClickListener.
     */
    private final LinearLayout layout;

    ApplyTrainClickListener(ApplyTrainActivity activity, LinearLayout layout, Button button) {
        this.activity = activity;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public void onClick(View view){
        // Set only in the address case, when the saved county id is found in the chosen city's
        // county list.
        boolean handled = false;
        switch (view.getId()) {
            case R.id.btn_apply_train_return:
                this.activity.finish();
                return;
            case R.id.btn_apply_train_apply:
                // An existing application is edited on a background thread; submitting stays
                // true until that thread clears it, so repeated taps start no second thread.
                if (this.activity.ready) {
                    if (!this.activity.submitting) {
                        this.activity.submitting = true;
                        new EditTrainThread(this.activity).start();
                        return;
                    }
                    return;
                }
                // When ready is false the tap goes straight to submit(), with no submitting check
                // in this method.
                this.activity.submit();
                return;
            case R.id.btn_apply_train_add:
                // featureCount rises here and falls in RemoveFeatureClickListener; featureRows
                // is the list the button visibility is decided from.
                this.activity.featureCount++;
                // Each tap inflates a fresh row from view_add_feature, and its text field and
                // cancel label are looked up inside that row only.
                LinearLayout featureRow = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.view_add_feature, null);
                EditText featureEdit = featureRow.findViewById(R.id.ed_add_feature);
                TextView cancelView = featureRow.findViewById(R.id.tv_add_feature_cancel);
                this.layout.addView(featureRow);
                this.activity.featureRows.add(featureRow);
                // The watcher gets this row, the container and the add button, so the remove
                // listener it later builds can undo exactly this add.
                featureEdit.addTextChangedListener(new AddFeatureTextWatcher(this, cancelView, this.layout, featureRow, this.button));
                // Example: the first row leaves one entry in featureRows and the button visible;
                // the second makes two and hides it.
                if (this.activity.featureRows.size() >= 2) {
                    this.button.setVisibility(View.GONE);
                } else {
                    this.button.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.tv_apply_train_suit:
                // Finds the current suit text in TARGET_GROUP_NAMES so the dialog opens with it
                // checked; -1 means no item is checked, and selectedFitCrowd keeps its old value then.
                int suitIndex = 0;
                // Matching is on the displayed text, so an empty or unknown value runs past the
                // end and ends at -1.
                while (true) {
                    if (suitIndex >= CoachConstants.TARGET_GROUP_NAMES.length) {
                        suitIndex = -1;
                        break;
                    } else if (!CoachConstants.TARGET_GROUP_NAMES[suitIndex].equals(this.activity.suitView.getText().toString())) {
                        suitIndex++;
                    } else {
                        this.activity.selectedFitCrowd = suitIndex;
                        break;
                    }
                }
                AlertDialog.Builder suitBuilder = new AlertDialog.Builder(this.activity);
                // Picking an item fires SuitChoiceListener, which stores the choice and dismisses
                // the dialog; the builder sets no buttons of its own.
                suitBuilder.setSingleChoiceItems(CoachConstants.TARGET_GROUP_NAMES, suitIndex, new SuitChoiceListener(this));
                suitBuilder.show();
                return;
            case R.id.tv_apply_train_type:
                // Same lookup for course type; -1 opens the dialog with nothing checked and leaves
                // selectedCourseType unchanged.
                int typeIndex = 0;
                while (true) {
                    if (typeIndex >= CoachConstants.COURSE_TYPE_NAMES.length) {
                        typeIndex = -1;
                        break;
                    } else if (CoachConstants.COURSE_TYPE_NAMES[typeIndex].equals(this.activity.typeView.getText().toString())) {
                        this.activity.selectedCourseType = typeIndex;
                        break;
                    } else {
                        typeIndex++;
                    }
                }
                AlertDialog.Builder typeBuilder = new AlertDialog.Builder(this.activity);
                // TypeChoiceListener receives the picked index and also sets the count field from
                // it.
                typeBuilder.setSingleChoiceItems(CoachConstants.COURSE_TYPE_NAMES, typeIndex, new TypeChoiceListener(this));
                typeBuilder.show();
                return;
            case R.id.relativelayout_apply_train_chooseaddress1:
                // Overwrites pickerLayout, so the popup listeners and wheel fields set below refer
                // to this newly inflated picker.
                this.activity.pickerLayout = (RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.setdata_twowheel, null);
                // The picker slides in along the bottom edge.
                PopupWindow addressPopup = new PopupWindow(this.activity.pickerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addressPopup.showAtLocation(this.activity.pickerLayout, Gravity.BOTTOM, 0, 0);
                // The two-wheel layout reuses the year and month label ids for the city and county
                // columns.
                this.activity.firstWheelLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_year);
                this.activity.thirdWheelLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_month);
                this.activity.confirmLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_confirm);
                this.activity.cancelLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_cancel);
                this.activity.firstWheelLabel.setText("城市");
                this.activity.thirdWheelLabel.setText("县/区");
                // Both wheels share the screen width less 32 pixels, e.g. a width of 1080 gives
                // 1048 and 524 per wheel.
                int addressWheelsWidth = this.activity.displayMetrics.widthPixels - 32;
                this.activity.wheelFirst = this.activity.pickerLayout.findViewById(R.id.wheel_setdata_left);
                // The left wheel lists cityNames by position, so cityNames and cityIds must line
                // up for the index found below to show the matching name.
                this.activity.wheelFirst.setAdapter(new com.bravivia.wheelview.widget.ArrayWheelAdapter(this.activity.cityNames));
                RelativeLayout.LayoutParams cityWheelParams = (RelativeLayout.LayoutParams) this.activity.wheelFirst.getLayoutParams();
                cityWheelParams.width = addressWheelsWidth / 2;
                this.activity.wheelFirst.setLayoutParams(cityWheelParams);
                this.activity.wheelThird = this.activity.pickerLayout.findViewById(R.id.wheel_setdata_right);
                RelativeLayout.LayoutParams countyWheelParams = (RelativeLayout.LayoutParams) this.activity.wheelThird.getLayoutParams();
                countyWheelParams.width = addressWheelsWidth / 2;
                this.activity.wheelThird.setLayoutParams(countyWheelParams);
                // Turning the city wheel afterwards is handled by ApplyTrainCityChangeListener.
                this.activity.wheelFirst.addChangingListener(new ApplyTrainCityChangeListener(this));
                boolean isFinish = false;
                // cityId must be non-null whenever cityIds has entries, because equals is called
                // on it.
                String selectedCity = this.activity.cityId;
                int cityIndex = 0;
                while (true) {
                    // Preselects the saved city; if it is not in cityIds the first city is used
                    // instead, which needs cityIds to be non-empty.
                    if (cityIndex >= this.activity.cityIds.size()) {
                        break;
                    } else if (selectedCity.equals(this.activity.cityIds.get(cityIndex))) {
                        this.activity.wheelFirst.setCurrentItem(cityIndex);
                        isFinish = true;
                        break;
                    } else {
                        cityIndex++;
                    }
                }
                if (!isFinish) {
                    selectedCity = (String) this.activity.cityIds.get(0);
                    this.activity.wheelFirst.setCurrentItem(0);
                }
                // Counties are matched by id in countyIdsByCity but the wheel shows
                // countyNamesByCity; both lists must share the same order for the index to line
                // up.
                ArrayList countyIds = (ArrayList) this.activity.countyIdsByCity.get(selectedCity);
                // countyId must be non-null when the county list has entries, since equals is
                // called on it; an id that matches nothing selects the first county.
                String selectedDistrict = this.activity.countyId;
                // With no county list for the city, the right wheel keeps no adapter and no item
                // is set.
                if (countyIds != null) {
                    this.activity.wheelThird.setAdapter(new com.bravivia.wheelview.widget.ArrayWheelAdapter((ArrayList) this.activity.countyNamesByCity.get(selectedCity)));
                    int countyIndex = 0;
                    while (true) {
                        if (countyIndex >= countyIds.size()) {
                            break;
                        } else if (selectedDistrict.equals(countyIds.get(countyIndex))) {
                            this.activity.wheelThird.setCurrentItem(countyIndex);
                            handled = true;
                            break;
                        } else {
                            countyIndex++;
                        }
                    }
                    if (!handled) {
                        this.activity.wheelThird.setCurrentItem(0);
                    }
                }
                // Confirm, cancel and a tap on the picker's root layout each get this popup so
                // they can close it.
                this.activity.confirmLabel.setOnClickListener(new ApplyTrainAreaConfirmListener(this, addressPopup));
                this.activity.cancelLabel.setOnClickListener(new AddressCancelListener(this, addressPopup));
                this.activity.pickerLayout.setOnClickListener(new AddressCloseListener(this, addressPopup));
                return;
            // Both date fields open the same picker; the clicked view goes to DateConfirmListener,
            // which decides from its id which field receives the date.
            case R.id.tv_apply_train_starttime:
            case R.id.tv_apply_train_endtime:
                this.activity.pickerLayout = (RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.setdata_threewheel, null);
                PopupWindow datePopup = new PopupWindow(this.activity.pickerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                datePopup.showAtLocation(this.activity.pickerLayout, Gravity.BOTTOM, 0, 0);
                this.activity.firstWheelLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_year);
                this.activity.secondWheelLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_month);
                this.activity.thirdWheelLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_day);
                this.activity.confirmLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_confirm);
                this.activity.cancelLabel = this.activity.pickerLayout.findViewById(R.id.tv_setdata_cancel);
                this.activity.wheelFirst = this.activity.pickerLayout.findViewById(R.id.wheel_setdata_left);
                this.activity.wheelSecond = this.activity.pickerLayout.findViewById(R.id.wheel_setdata_centre);
                this.activity.wheelThird = this.activity.pickerLayout.findViewById(R.id.wheel_setdata_right);
                RelativeLayout leftLayout = this.activity.pickerLayout.findViewById(R.id.relativeLayout_left);
                RelativeLayout centerLayout = this.activity.pickerLayout.findViewById(R.id.relativeLayout_center);
                RelativeLayout rightLayout = this.activity.pickerLayout.findViewById(R.id.relativelayout_right);
                // Three equal columns from the screen width less 32 pixels, e.g. 1048 / 3 = 349
                // after integer division.
                int dateWheelsWidth = this.activity.displayMetrics.widthPixels - 32;
                // All three column layouts are made visible explicitly for this picker.
                leftLayout.setVisibility(View.VISIBLE);
                centerLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.VISIBLE);
                this.activity.firstWheelLabel.setText("年");
                this.activity.secondWheelLabel.setText("月");
                this.activity.thirdWheelLabel.setText("日");
                // Years run from currentYear to nextYear, so wheel index 0 is currentYear, the
                // base that DateConfirmListener and DateWheelChangeListener add the index to.
                this.activity.wheelFirst.setAdapter(new NumericWheelAdapter(this.activity.currentYear, this.activity.nextYear, "%02d"));
                this.activity.wheelFirst.setCyclic(true);
                RelativeLayout.LayoutParams yearWheelParams = (RelativeLayout.LayoutParams) this.activity.wheelFirst.getLayoutParams();
                yearWheelParams.width = dateWheelsWidth / 3;
                this.activity.wheelFirst.setLayoutParams(yearWheelParams);
                // This start index is (currentYear - nextYear) / 2, which is zero or negative when
                // nextYear is at least currentYear.
                this.activity.wheelFirst.setCurrentItem((this.activity.currentYear - this.activity.nextYear) / 2);
                // The year wheel ends up non-cyclic once its start item is set, while the month
                // and day wheels stay cyclic.
                this.activity.wheelFirst.setCyclic(false);
                // Months 1 to 12 sit on indices 0 to 11, so the start index 5 below shows 06.
                this.activity.wheelSecond.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
                this.activity.wheelSecond.setCyclic(true);
                RelativeLayout.LayoutParams monthWheelParams = (RelativeLayout.LayoutParams) this.activity.wheelSecond.getLayoutParams();
                monthWheelParams.width = dateWheelsWidth / 3;
                this.activity.wheelSecond.setLayoutParams(monthWheelParams);
                this.activity.wheelSecond.setCurrentItem(5);
                // The day wheel starts with 31 days at index 15, shown as 16;
                // DateWheelChangeListener narrows the range for shorter months.
                this.activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
                this.activity.wheelThird.setCyclic(true);
                RelativeLayout.LayoutParams dayWheelParams = (RelativeLayout.LayoutParams) this.activity.wheelThird.getLayoutParams();
                dayWheelParams.width = dateWheelsWidth / 3;
                this.activity.wheelThird.setLayoutParams(dayWheelParams);
                this.activity.wheelThird.setCurrentItem(15);
                // One shared listener sits on all three wheels, so a change to year, month or day
                // recomputes the day range.
                DateWheelChangeListener dateWheelChangeListener = new DateWheelChangeListener(this);
                this.activity.wheelThird.addChangingListener(dateWheelChangeListener);
                this.activity.wheelSecond.addChangingListener(dateWheelChangeListener);
                this.activity.wheelFirst.addChangingListener(dateWheelChangeListener);
                this.activity.confirmLabel.setOnClickListener(new DateConfirmListener(this, view, datePopup));
                this.activity.cancelLabel.setOnClickListener(new DateCancelListener(this, datePopup));
                this.activity.pickerLayout.setOnClickListener(new DateOutsideDismissListener(this, datePopup));
                return;
            default:
        }
    }
}
