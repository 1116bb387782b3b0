/*
 * A single TextWatcher that can serve many fields of the apply-train form. After each edit it
 * works out which field changed from the focused view's id, not from the Editable. It then copies
 * the new text into the matching activity field and into prefs under that field's key. Feature
 * rows are the exception: they are re-collected as a group by saveFeatureValues.
 */
package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;

class ApplyTrainFieldWatcher implements TextWatcher {
	final ApplyTrainActivity activity;

	ApplyTrainFieldWatcher(ApplyTrainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Only afterTextChanged does any work. The two earlier hooks are required by the TextWatcher
	 * interface and are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// getCurrentFocus returns null when nothing has focus; the text is then not stored.
		if(activity.getCurrentFocus() == null)
			return;
		// This assumes the edited field is the one that has focus. The case is chosen from the
		// focused view's id, and s only supplies the text. getCurrentFocus is called again here,
		// after the null check above.
		switch(activity.getCurrentFocus().getId()){
			case R.id.ed_apply_train_phone:
				// Each text case follows the same pattern: write the text to the activity field,
				// then write the same text to prefs under a fixed key. Both values must be updated
				// together, or the in-memory copy and the stored draft disagree.
				activity.savedPhone = s.toString();
				// Every change is also written to prefs, so the form keeps a draft between
				// visits.
				activity.prefs.saveString("apply_train_phone", s.toString());
				break;
			case R.id.ed_apply_train_coursename:
				activity.savedCourseName = s.toString();
				activity.prefs.saveString("apply_train_course_name", s.toString());
				break;
			case R.id.ed_apply_train_slogan:
	    		activity.savedSlogan = s.toString();
				activity.prefs.saveString("apply_train_solgan", s.toString());
	    		break;
			case R.id.ed_apply_train_feature:
	    		// Features are gathered from all rows by saveFeatureValues rather than from this
	    		// single field.
	    		activity.saveFeatureValues();
	    		break;
			case R.id.ed_apply_train_price:
				activity.savedPrice = s.toString();
				activity.prefs.saveString("apply_train_price", s.toString());
				break;
			case R.id.ed_apply_train_sign:
				activity.savedSign = s.toString();
				activity.prefs.saveString("apply_train_sign", s.toString());
				break;
			case R.id.ed_apply_train_count:
				activity.savedCount = s.toString();
				activity.prefs.saveString("apply_train_count", s.toString());
				break;
			case R.id.ed_apply_train_plan:
				activity.savedPlan = s.toString();
				activity.prefs.saveString("apply_train_plan", s.toString());
				break;
			case R.id.ed_apply_train_address:
				activity.savedAddress = s.toString();
				activity.prefs.saveString("apply_train_address", s.toString());
				break;
			case R.id.ed_apply_train_guide:
				activity.savedGuide = s.toString();
				activity.prefs.saveString("apply_train_guide", s.toString());
				break;
			case R.id.ed_apply_train_introduce:
				activity.savedIntro = s.toString();
				activity.prefs.saveString("apply_train_intro", s.toString());
				break;
			case R.id.ed_apply_train_additional_introdece:
				activity.savedAddIntro = s.toString();
				activity.prefs.saveString("apply_train_add_intro", s.toString());
				break;
			
			// If the focused view has an id not listed here, the edit is ignored. Nothing is
			// stored in the activity or in prefs.
			default:
				break;
		}
	}
}
