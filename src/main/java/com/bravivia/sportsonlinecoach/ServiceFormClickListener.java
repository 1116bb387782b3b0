/*
 * Handles taps on the add/edit service form, dispatching on the view id through nested switches.
 * Commit copies the four text fields into the activity, then checks the name, order count, price,
 * price format and service period in that order, showing a toast for the first failure and
 * stopping there. Adding further needs at least one selected date and fills pendingList before
 * submitAdd; editing goes straight to submitEdit. The age, sex and suit fields open single-choice
 * dialogs preselected from their current text.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

class ServiceFormClickListener implements View.OnClickListener {
    final AddEditServiceActivity activity;
    private final EditText orderCountEdit;
    private final EditText nameEdit;
    private final EditText priceEdit;
    private final EditText remarkEdit;
    private final TextView ageView;
    private final TextView sexView;
    private final TextView suitView;

    ServiceFormClickListener(AddEditServiceActivity activity, TextView sexView, TextView ageView, TextView suitView, EditText nameEdit, EditText orderCountEdit, EditText priceEdit, EditText remarkEdit) {
        this.activity = activity;
        this.sexView = sexView;
        this.ageView = ageView;
        this.suitView = suitView;
        this.nameEdit = nameEdit;
        this.orderCountEdit = orderCountEdit;
        this.priceEdit = priceEdit;
        this.remarkEdit = remarkEdit;
    }

    @Override
    public void onClick(View view) {
        // i and found are shared by the commit loop and the sex and suit lookups; each click runs
        // only one case, so every use starts from 0 and false.
        int i = 0;
        boolean found = false;
        switch (view.getId()) {
            case R.id.btn_add_edit_service_return:
                this.activity.finish();
                return;
            case R.id.btn_add_edit_service_commit:
                // The values reach the activity before validation, so they hold what was typed
                // even when a check below fails.
                this.activity.serviceName = this.nameEdit.getText().toString();
                this.activity.maxOrderCount = this.orderCountEdit.getText().toString();
                this.activity.servicePrice = this.priceEdit.getText().toString();
                this.activity.buyTips = this.remarkEdit.getText().toString();
                // Only the first empty field is reported, checked as name, then order count, then
                // price.
                if (this.nameEdit.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "请输入服务名称", Toast.LENGTH_LONG).show();
                } else if (this.orderCountEdit.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "请输入预定名额", Toast.LENGTH_LONG).show();
                } else if (this.priceEdit.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "请输入服务价格", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        double price = Double.parseDouble(this.priceEdit.getText().toString());
                        // Formatting with pattern #.## and RoundingMode.DOWN cuts the value to two
                        // decimals; Locale.US keeps '.' as the separator so parseDouble can read
                        // the result back.
                        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        // A lower truncated value means more than two decimals: 12.345 formats to
                        // 12.34, the difference is negative and the toast fills 2 into the
                        // message, while 12.3 stays 12.3 and passes.
                        if (Double.parseDouble(decimalFormat.format(price)) - price < 0.0d) {
                            Toast.makeText(this.activity, String.format(this.activity.getResources().getString(R.string.activity_withdrawal_decimal), 2), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        // A price that parseDouble rejects, e.g. 12a, lands here and stops the
                        // commit with the format message.
                        e.printStackTrace();
                        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.activity_withdrawal_wrong_format), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // An empty start or end time blocks both the add and edit paths.
                    if (this.activity.startTimeView.getText().toString().equals("") || this.activity.endTimeView.getText().toString().equals("")) {
                        Toast.makeText(this.activity, "请选择服务时段", Toast.LENGTH_LONG).show();
                    } else if (this.activity.isAdding) {
                        // Clearing first keeps repeated commits from piling up earlier selections.
                        this.activity.pendingList.clear();
                        ArrayList selectedDays = new ArrayList();
                        // dateViews and dateList are walked by the same index, so both must hold
                        // the same days in the same order; a selected row's Week_Index is stored
                        // minus one, e.g. "3" becomes 2.
                        while (i < this.activity.dateViews.size()) {
                            if (((LinearLayout) this.activity.dateViews.get(i)).isSelected()) {
                                selectedDays.add(i);
                                this.activity.pendingList.add(Integer.parseInt((String) ((HashMap) this.activity.dateList.get(i)).get("Week_Index")) - 1);
                            }
                            i++;
                        }
                        // Only the number of selected rows matters here; with none, the add path
                        // stops with a toast.
                        if (selectedDays.size() > 0) {
                            this.activity.submitAdd();
                        } else {
                            Toast.makeText(this.activity, "请选择服务日期", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Editing goes ahead without checking the selected dates.
                        this.activity.submitEdit();
                    }
                }
                return;
            default:
                // Ids not handled at one level fall into the next nested switch.
                switch (view.getId()) {
                    case R.id.tv_add_edit_service_starttime:
                        // The time fields open the activity's time picker with the view it should
                        // fill.
                        this.activity.showTimePicker(this.activity.startTimeView);
                        return;
                    case R.id.tv_add_edit_service_endtime:
                        this.activity.showTimePicker(this.activity.endTimeView);
                        return;
                    default:
                        switch (view.getId()) {
                            case R.id.tv_add_edit_service_require_age:
                                // Text matching no age name, e.g. an empty field, falls back to
                                // index 0, so the first item is shown checked rather than none.
                                int ageIndex = 0;
                                while (ageIndex < CoachConstants.AGE_GROUP_NAMES.length) {
                                    if (!CoachConstants.AGE_GROUP_NAMES[ageIndex].equals(this.ageView.getText().toString())) {
                                        ageIndex++;
                                    } else {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    ageIndex = 0;
                                }
                                AlertDialog.Builder ageBuilder = new AlertDialog.Builder(this.activity);
                                // AgeLimitChoiceListener gets ageView to write the choice into.
                                ageBuilder.setSingleChoiceItems(CoachConstants.AGE_GROUP_NAMES, ageIndex, new AgeLimitChoiceListener(this, this.ageView));
                                ageBuilder.show();
                                return;
                            case R.id.tv_add_edit_service_require_sex:
                                // Same lookup for sex using the shared i, also falling back to the
                                // first item.
                                while (i < CoachConstants.FILTER_GENDER_NAMES.length) {
                                    if (!CoachConstants.FILTER_GENDER_NAMES[i].equals(this.sexView.getText().toString())) {
                                        i++;
                                    } else {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    i = 0;
                                }
                                AlertDialog.Builder sexBuilder = new AlertDialog.Builder(this.activity);
                                sexBuilder.setSingleChoiceItems(CoachConstants.FILTER_GENDER_NAMES, i, new SelectItemDialogListener(this, this.sexView));
                                sexBuilder.show();
                                return;
                            case R.id.tv_add_edit_service_suit_people:
                                // Same lookup for the suit field; unlike the apply-train screen,
                                // no match checks the first item instead of none.
                                while (true) {
                                    if (i >= CoachConstants.TARGET_GROUP_NAMES.length) {
                                        break;
                                    } else if (CoachConstants.TARGET_GROUP_NAMES[i].equals(this.suitView.getText().toString())) {
                                        found = true;
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                                if (!found) {
                                    i = 0;
                                }
                                AlertDialog.Builder suitBuilder = new AlertDialog.Builder(this.activity);
                                suitBuilder.setSingleChoiceItems(CoachConstants.TARGET_GROUP_NAMES, i, new PickerItemClickListener(this, this.suitView));
                                suitBuilder.show();
                                return;
                            default:
                                return;
                        }
                }
        }
    }
}
