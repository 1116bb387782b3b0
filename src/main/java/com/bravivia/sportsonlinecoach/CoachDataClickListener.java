/*
 * Dispatches clicks on the coach profile section of UserDataActivity by view id. Sex and education
 * open single-choice dialogs pre-checked from the activity's stored selection. The head row opens
 * the photo source dialog, and the add button starts TeachExperienceActivity for a result under
 * request code 6.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;

class CoachDataClickListener implements View.OnClickListener {
    final UserDataActivity activity;
    private final TextView textView;

    CoachDataClickListener(UserDataActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coach_data_sex:
                // The stored sex index is 0-based and is used directly as the checked item of
                // GENDER_NAMES.
                int checkedSexIndex = activity.selectedSexIndex;
                AlertDialog.Builder sexDialogBuilder = new AlertDialog.Builder(activity);
                sexDialogBuilder.setSingleChoiceItems(CoachConstants.GENDER_NAMES, checkedSexIndex, new UserDataSexChoiceDialogListener(this));
                sexDialogBuilder.show();
                break;

            case R.id.relativelayout_coach_data_head:
                activity.showPhotoDialog();
                break;

            case R.id.tv_coach_data_educaiton:
                int checkedEducationIndex;
                // The stored education index is 1-based: values 1 to 3 map to dialog items 0 to 2
                // (e.g. 2 checks item 1). Anything else, including 0, gives -1, so no item starts
                // checked.
                if (activity.selectedEducationIndex < 1 || activity.selectedEducationIndex >= 4) {
                    checkedEducationIndex = -1;
                } else {
                    checkedEducationIndex = activity.selectedEducationIndex - 1;
                }
                AlertDialog.Builder educationDialogBuilder = new AlertDialog.Builder(activity);
                educationDialogBuilder.setSingleChoiceItems(CoachConstants.EDUCATION_NAMES, checkedEducationIndex, new EducationChoiceDialogListener(this, textView));
                educationDialogBuilder.show();
                break;
            
            case R.id.btn_coach_data_add:
            	Intent intent = new Intent();
                intent.setClass(activity, TeachExperienceActivity.class);
        		activity.startActivityForResult(intent, 6);
    		break;
        }
    }
}
