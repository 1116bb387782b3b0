/*
 * Confirm handler for the area picker popup: it reads the current positions of the activity's
 * wheelFirst and wheelThird, maps them to city and county names and ids, writes both ids onto the
 * activity and shows "city county" in its address view. The ids go to prefs only when the store's
 * train auditing status is 0, then the popup closes.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

class ApplyTrainAreaConfirmListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final ApplyTrainClickListener owner;

	ApplyTrainAreaConfirmListener(ApplyTrainClickListener applyTrainClickListener,
			PopupWindow popupWindow) {
		this.owner = applyTrainClickListener;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		int cityIndex = this.owner.activity.wheelFirst.getCurrentItem();
		String cityName = (String) this.owner.activity.cityNames.get(cityIndex);
		ApplyTrainActivity activityForCity = this.owner.activity;
		String cityId = (String) this.owner.activity.cityIds.get(cityIndex);
		activityForCity.cityId = cityId;
		int countyIndex = this.owner.activity.wheelThird.getCurrentItem();
		// County lists are keyed by the city id assigned just above, so that assignment must come
		// first; countyIndex must fall inside that city's list.
		String countyName = (String) ((ArrayList<?>) this.owner.activity.countyNamesByCity
				.get(this.owner.activity.cityId)).get(countyIndex);
		ApplyTrainActivity activityForCounty = this.owner.activity;
		String countyId = (String) ((ArrayList<?>) this.owner.activity.countyIdsByCity
				.get(this.owner.activity.cityId)).get(countyIndex);
		activityForCounty.countyId = countyId;
		String area = cityName + " " + countyName;
		this.owner.activity.addressView.setText(area);
		if (this.owner.activity.store.getTrainAuditingStatus() == 0) {
			this.owner.activity.prefs.saveString("apply_train_cityid",
					this.owner.activity.cityId);
			this.owner.activity.prefs.saveString(
					"apply_train_county_id", this.owner.activity.countyId);
		}
		this.popupWindow.dismiss();
	}
}
