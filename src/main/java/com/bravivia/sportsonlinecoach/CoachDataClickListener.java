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
                int i = activity.selectedSexIndex;
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setSingleChoiceItems(CoachConstants.GENDER_NAMES, i, new UserDataSexChoiceDialogListener(this));
                builder1.show();
                break;

            case R.id.relativelayout_coach_data_head:
                activity.showPhotoDialog();
                break;

            case R.id.tv_coach_data_educaiton:
                int k;
                if (activity.selectedEducationIndex < 1 || activity.selectedEducationIndex >= 4) {
                    k = -1;
                } else {
                    k = activity.selectedEducationIndex - 1;
                }
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setSingleChoiceItems(CoachConstants.EDUCATION_NAMES, k, new EducationChoiceDialogListener(this, textView));
                b.show();
                break;
            
            case R.id.btn_coach_data_add:
            	Intent intent2 = new Intent();
                intent2.setClass(activity, TeachExperienceActivity.class);
        		activity.startActivityForResult(intent2, 6);
    		break;
        }
    }
}
