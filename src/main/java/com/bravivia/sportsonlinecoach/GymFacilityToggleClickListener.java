/*
 * Toggles the free wifi, parking and bath options from one listener shared by three buttons. A
 * click flips the button's selected state, switches its text between white and gray, sets the
 * matching 0/1 flag on the activity and saves it at once under its own key, so the choice is kept
 * without a separate save step.
 */
package com.bravivia.sportsonlinecoach;

import android.view.View;
import android.widget.Button;

/** 免费wifi/免费停车/免费洗浴更换背景颜色监听器 */
class GymFacilityToggleClickListener implements View.OnClickListener {

	final GymCertificationActivity activity;

	private final Button wifiButton;
	private final Button parkButton;
	private final Button bathButton;

	GymFacilityToggleClickListener(
			GymCertificationActivity activity,
			Button wifiButton, Button parkButton, Button bathButton) {
		this.activity = activity;
		this.wifiButton = wifiButton;
		this.parkButton = parkButton;
		this.bathButton = bathButton;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_gym_certification_freewifi:// 免费wifi
			// The new state is the opposite of the current one; e.g. an unselected wifi button
			// becomes selected, turns white and stores 1 under "free_wifi".
			boolean selectedWifi = !wifiButton.isSelected();
			wifiButton.setSelected(selectedWifi);
			if (selectedWifi) {
				wifiButton.setTextColor(activity.getResources().getColor(R.color.text_white));
				activity.freeWifi = 1;
			} else {
				wifiButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
				activity.freeWifi = 0;
			}
			activity.prefs.saveInt("free_wifi", activity.freeWifi);
			break;
		case R.id.btn_gym_certification_freepark:// 免费停车
			boolean selectedpark = !parkButton.isSelected();
			parkButton.setSelected(selectedpark);
			if (selectedpark) {
				parkButton.setTextColor(activity.getResources().getColor(R.color.text_white));
				activity.freeParking = 1;
			} else {
				parkButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
				activity.freeParking = 0;
			}
			activity.prefs.saveInt("free_parking", activity.freeParking);
			break;
		case R.id.btn_gym_certification_freebath:// 免费洗浴
			boolean selectedbath = !bathButton.isSelected();
			bathButton.setSelected(selectedbath);
			if (selectedbath) {
				bathButton.setTextColor(activity.getResources().getColor(R.color.text_white));
				activity.freeBath = 1;
			} else {
				bathButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
				activity.freeBath = 0;
			}
			activity.prefs.saveInt("free_bath", activity.freeBath);
			break;
		// Clicks from any other view change nothing.
		default:
			break;
		}
	}
}
