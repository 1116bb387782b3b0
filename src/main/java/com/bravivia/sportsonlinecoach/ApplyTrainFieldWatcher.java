package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * One watcher for all fields. It picks the target field by the focused view's id, so text set on a
 * field that is not focused is stored under the wrong field or not at all.
 */
class ApplyTrainFieldWatcher implements TextWatcher {
	final ApplyTrainActivity activity;

	ApplyTrainFieldWatcher(ApplyTrainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}

	@Override
	public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}

	@Override
	public void afterTextChanged(Editable p1) {
		// getCurrentFocus returns null when nothing has focus; the text is then not stored.
		if(activity.getCurrentFocus() == null)
			return;
		switch(activity.getCurrentFocus().getId()){
			case R.id.ed_apply_train_phone:
				activity.savedPhone = p1.toString();
				// Every change is also written to prefs, so the form keeps a draft between
				// visits.
				activity.prefs.saveString("apply_train_phone", p1.toString());
				break;
			case R.id.ed_apply_train_coursename:
				activity.savedCourseName = p1.toString();
				activity.prefs.saveString("apply_train_course_name", p1.toString());
				break;
			case R.id.ed_apply_train_slogan:
	    		activity.savedSlogan = p1.toString();
				// The key spelling must stay as it is to match drafts already saved under it.
				activity.prefs.saveString("apply_train_solgan", p1.toString());
	    		break;
			case R.id.ed_apply_train_feature:
	    		// Features are gathered from all rows by saveFeatureValues rather than from this
	    		// single field.
	    		activity.saveFeatureValues();
	    		break;
			case R.id.ed_apply_train_price:
				activity.savedPrice = p1.toString();
				activity.prefs.saveString("apply_train_price", p1.toString());
				break;
			case R.id.ed_apply_train_sign:
				activity.savedSign = p1.toString();
				activity.prefs.saveString("apply_train_sign", p1.toString());
				break;
			case R.id.ed_apply_train_count:
				activity.savedCount = p1.toString();
				activity.prefs.saveString("apply_train_count", p1.toString());
				break;
			case R.id.ed_apply_train_plan:
				activity.savedPlan = p1.toString();
				activity.prefs.saveString("apply_train_plan", p1.toString());
				break;
			case R.id.ed_apply_train_address:
				activity.savedAddress = p1.toString();
				activity.prefs.saveString("apply_train_address", p1.toString());
				break;
			case R.id.ed_apply_train_guide:
				activity.savedGuide = p1.toString();
				activity.prefs.saveString("apply_train_guide", p1.toString());
				break;
			case R.id.ed_apply_train_introduce:
				activity.savedIntro = p1.toString();
				activity.prefs.saveString("apply_train_intro", p1.toString());
				break;
			case R.id.ed_apply_train_additional_introdece:
				activity.savedAddIntro = p1.toString();
				activity.prefs.saveString("apply_train_add_intro", p1.toString());
				break;
			
			default:
				break;
		}
	}
}
