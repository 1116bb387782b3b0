package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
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

/**
 * Handles every tappable control on the training application form; one instance is shared across
 * views and tells them apart by view id.
 */
class ApplyTrainClickListener implements View.OnClickListener {
    final ApplyTrainActivity activity;
    private final Button button;
    private final LinearLayout layout;

    ApplyTrainClickListener(ApplyTrainActivity applyTrainActivity, LinearLayout linearLayout, Button button) {
        this.activity = applyTrainActivity;
        this.layout = linearLayout;
        this.button = button;
    }

    @Override
    public void onClick(View view){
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
                this.activity.submit();
                return;
            case R.id.btn_apply_train_add:
                ApplyTrainActivity applyTrainActivity = this.activity;
                // featureCount rises here and falls in RemoveFeatureClickListener; featureRows
                // is the list the button visibility is decided from.
                applyTrainActivity.featureCount = applyTrainActivity.featureCount + 1;
                LinearLayout linearLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.view_add_feature, null);
                EditText editText = (EditText) linearLayout.findViewById(R.id.ed_add_feature);
                TextView textView = (TextView) linearLayout.findViewById(R.id.tv_add_feature_cancel);
                this.layout.addView(linearLayout);
                this.activity.featureRows.add(linearLayout);
                editText.addTextChangedListener(new AddFeatureTextWatcher(this, textView, this.layout, linearLayout, this.button));
                // At most two extra feature rows can be added, so the add button hides once two
                // exist and shows again when one is removed.
                if (this.activity.featureRows.size() >= 2) {
                    this.button.setVisibility(View.GONE);
                } else {
                    this.button.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.tv_apply_train_suit:
                // Finds the current suit text in TARGET_GROUP_NAMES so the dialog opens with it
                // checked; -1 means no item is checked, and selectedFitCrowd keeps its old value then.
                int i = 0;
                while (true) {
                    if (i >= CoachConstants.TARGET_GROUP_NAMES.length) {
                        i = -1;
                        break;
                    } else if (!CoachConstants.TARGET_GROUP_NAMES[i].equals(this.activity.suitView.getText().toString())) {
                        i++;
                    } else {
                        this.activity.selectedFitCrowd = i;
                        break;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setSingleChoiceItems(CoachConstants.TARGET_GROUP_NAMES, i, new SuitChoiceListener(this));
                builder.show();
                return;
            case R.id.tv_apply_train_type:
                // Same lookup for course type; -1 opens the dialog with nothing checked and leaves
                // selectedCourseType unchanged.
                int i2 = 0;
                while (true) {
                    if (i2 >= CoachConstants.COURSE_TYPE_NAMES.length) {
                        i2 = -1;
                        break;
                    } else if (CoachConstants.COURSE_TYPE_NAMES[i2].equals(this.activity.typeView.getText().toString())) {
                        this.activity.selectedCourseType = i2;
                        break;
                    } else {
                        i2++;
                    }
                }
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
                builder2.setSingleChoiceItems(CoachConstants.COURSE_TYPE_NAMES, i2, new TypeChoiceListener(this));
                builder2.show();
                return;
            case R.id.relativelayout_apply_train_chooseaddress1:
                this.activity.chooseAddressLayout = (RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.setdata_twowheel, null);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; gravity 80 is
                // Gravity.BOTTOM, so the picker slides in along the bottom edge.
                PopupWindow popupWindow = new PopupWindow(this.activity.chooseAddressLayout, -1, -2);
                popupWindow.showAtLocation(this.activity.chooseAddressLayout, 80, 0, 0);
                this.activity.firstWheelLabel = (TextView) this.activity.chooseAddressLayout.findViewById(R.id.tv_setdata_year);
                this.activity.thirdWheelLabel = (TextView) this.activity.chooseAddressLayout.findViewById(R.id.tv_setdata_month);
                this.activity.confirmLabel = (TextView) this.activity.chooseAddressLayout.findViewById(R.id.tv_setdata_confirm);
                this.activity.cancelLabel = (TextView) this.activity.chooseAddressLayout.findViewById(R.id.tv_setdata_cancel);
                this.activity.firstWheelLabel.setText("城市");
                this.activity.thirdWheelLabel.setText("县/区");
                // Each wheel gets half the screen width less 32 px, e.g. 1080 px wide gives 524 px
                // per wheel.
                int i3 = this.activity.displayMetrics.widthPixels - 32;
                this.activity.wheelFirst = (WheelView) this.activity.chooseAddressLayout.findViewById(R.id.wheel_setdata_left);
                this.activity.wheelFirst.setAdapter(new com.bravivia.wheelview.widget.ArrayWheelAdapter(this.activity.cityNames));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.wheelFirst.getLayoutParams();
                layoutParams.width = i3 / 2;
                this.activity.wheelFirst.setLayoutParams(layoutParams);
                this.activity.wheelThird = (WheelView) this.activity.chooseAddressLayout.findViewById(R.id.wheel_setdata_right);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.activity.wheelThird.getLayoutParams();
                layoutParams2.width = i3 / 2;
                this.activity.wheelThird.setLayoutParams(layoutParams2);
                this.activity.wheelFirst.addChangingListener(new ApplyTrainCityChangeListener(this));
                boolean isFinish = false;
                String selectedCity = this.activity.cityId;
                int i4 = 0;
                while (true) {
                    // Preselects the saved city; if it is not in cityIds the first city is used
                    // instead, which needs cityIds to be non-empty.
                    if (i4 >= this.activity.cityIds.size()) {
                        break;
                    } else if (selectedCity.equals(this.activity.cityIds.get(i4))) {
                        this.activity.wheelFirst.setCurrentItem(i4);
                        isFinish = true;
                        break;
                    } else {
                        i4++;
                    }
                }
                if (!isFinish) {
                    selectedCity = (String) this.activity.cityIds.get(0);
                    this.activity.wheelFirst.setCurrentItem(0);
                }
                // Counties are matched by id in countyIdsByCity but the wheel shows
                // countyNamesByCity; both lists must share the same order for the index to line
                // up.
                ArrayList arrayList = (ArrayList) this.activity.countyIdsByCity.get(selectedCity);
                String selectedDistrict = this.activity.countyId;
                // With no county list for the city, the right wheel keeps no adapter and no item
                // is set.
                if (arrayList != null) {
                    this.activity.wheelThird.setAdapter(new com.bravivia.wheelview.widget.ArrayWheelAdapter((ArrayList) this.activity.countyNamesByCity.get(selectedCity)));
                    int i5 = 0;
                    while (true) {
                        if (i5 >= arrayList.size()) {
                            break;
                        } else if (selectedDistrict.equals(arrayList.get(i5))) {
                            this.activity.wheelThird.setCurrentItem(i5);
                            handled = true;
                            break;
                        } else {
                            i5++;
                        }
                    }
                    if (!handled) {
                        this.activity.wheelThird.setCurrentItem(0);
                    }
                }
                this.activity.confirmLabel.setOnClickListener(new ApplyTrainAreaConfirmListener(this, popupWindow));
                this.activity.cancelLabel.setOnClickListener(new AddressCancelListener(this, popupWindow));
                this.activity.chooseAddressLayout.setOnClickListener(new AddressCloseListener(this, popupWindow));
                return;
            case R.id.tv_apply_train_starttime:
            case R.id.tv_apply_train_endtime:
                this.activity.chooseAddressLayout = (RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.setdata_threewheel, null);
                PopupWindow popupWindow2 = new PopupWindow(this.activity.chooseAddressLayout, -1, -2);
                popupWindow2.showAtLocation(this.activity.chooseAddressLayout, 80, 0, 0);
                this.activity.firstWheelLabel = (TextView) this.activity.chooseAddressLayout.findViewById(R.id.tv_setdata_year);
                this.activity.secondWheelLabel = (TextView) this.activity.chooseAddressLayout.findViewById(R.id.tv_setdata_month);
                this.activity.thirdWheelLabel = (TextView) this.activity.chooseAddressLayout.findViewById(R.id.tv_setdata_day);
                this.activity.confirmLabel = (TextView) this.activity.chooseAddressLayout.findViewById(R.id.tv_setdata_confirm);
                this.activity.cancelLabel = (TextView) this.activity.chooseAddressLayout.findViewById(R.id.tv_setdata_cancel);
                this.activity.wheelFirst = (WheelView) this.activity.chooseAddressLayout.findViewById(R.id.wheel_setdata_left);
                this.activity.wheelSecond = (WheelView) this.activity.chooseAddressLayout.findViewById(R.id.wheel_setdata_centre);
                this.activity.wheelThird = (WheelView) this.activity.chooseAddressLayout.findViewById(R.id.wheel_setdata_right);
                RelativeLayout relativeLayout2 = (RelativeLayout) this.activity.chooseAddressLayout.findViewById(R.id.relativeLayout_left);
                RelativeLayout relativeLayout3 = (RelativeLayout) this.activity.chooseAddressLayout.findViewById(R.id.relativeLayout_center);
                RelativeLayout relativeLayout4 = (RelativeLayout) this.activity.chooseAddressLayout.findViewById(R.id.relativelayout_right);
                // Three wheels share the width, e.g. 1080 px gives (1080 - 32) / 3 = 349 px each.
                int i6 = this.activity.displayMetrics.widthPixels - 32;
                relativeLayout2.setVisibility(View.VISIBLE);
                relativeLayout3.setVisibility(View.VISIBLE);
                relativeLayout4.setVisibility(View.VISIBLE);
                this.activity.firstWheelLabel.setText("年");
                this.activity.secondWheelLabel.setText("月");
                this.activity.thirdWheelLabel.setText("日");
                this.activity.wheelFirst.setAdapter(new NumericWheelAdapter(this.activity.currentYear, this.activity.nextYear, "%02d"));
                // Cyclic is on only while the start item is set, then turned off so the year list
                // does not wrap.
                this.activity.wheelFirst.setCyclic(true);
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.activity.wheelFirst.getLayoutParams();
                layoutParams3.width = i6 / 3;
                this.activity.wheelFirst.setLayoutParams(layoutParams3);
                // This start index is (currentYear - nextYear) / 2, which is zero or negative when
                // nextYear is at least currentYear.
                this.activity.wheelFirst.setCurrentItem((this.activity.currentYear - this.activity.nextYear) / 2);
                this.activity.wheelFirst.setCyclic(false);
                this.activity.wheelSecond.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
                this.activity.wheelSecond.setCyclic(true);
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.activity.wheelSecond.getLayoutParams();
                layoutParams4.width = i6 / 3;
                this.activity.wheelSecond.setLayoutParams(layoutParams4);
                // Items are zero-based, so 5 is month 06 and 15 on the day wheel is day 16.
                this.activity.wheelSecond.setCurrentItem(5);
                this.activity.wheelThird.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
                this.activity.wheelThird.setCyclic(true);
                RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) this.activity.wheelThird.getLayoutParams();
                layoutParams5.width = i6 / 3;
                this.activity.wheelThird.setLayoutParams(layoutParams5);
                this.activity.wheelThird.setCurrentItem(15);
                // One listener is shared by all three wheels so the day range is rebuilt whenever
                // year, month or day moves.
                DateWheelChangeListener dateWheelChangeListener = new DateWheelChangeListener(this);
                this.activity.wheelThird.addChangingListener(dateWheelChangeListener);
                this.activity.wheelSecond.addChangingListener(dateWheelChangeListener);
                this.activity.wheelFirst.addChangingListener(dateWheelChangeListener);
                // The tapped view is passed so the confirm step knows whether to write the start
                // or the end date.
                this.activity.confirmLabel.setOnClickListener(new DateConfirmListener(this, view, popupWindow2));
                this.activity.cancelLabel.setOnClickListener(new DateCancelListener(this, popupWindow2));
                this.activity.chooseAddressLayout.setOnClickListener(new DateOutsideDismissListener(this, popupWindow2));
                return;
            default:
        }
    }
}
