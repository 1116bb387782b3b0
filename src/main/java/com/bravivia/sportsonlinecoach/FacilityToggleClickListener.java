package com.bravivia.sportsonlinecoach;

import android.view.View;

/**
 * Toggles the free wifi, parking and bath buttons. Each click flips the button's selected state,
 * recolours its text and sets the matching flag to 1 or 0.
 */
class FacilityToggleClickListener implements View.OnClickListener {
    final UserDataActivity activity;

    FacilityToggleClickListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gym_data_freewifi:
                // The new state is derived from the view's current selected state. The int flag
                // only mirrors it, so setting the flag alone does not change what the next click
                // does.
                boolean wifiSelected = !activity.freeWifiButton.isSelected();
                activity.freeWifiButton.setSelected(wifiSelected);
                if (wifiSelected) {
                    activity.freeWifiButton.setTextColor(activity.getResources().getColor(R.color.text_white));
                    activity.freeWifi = 1;
                    // Leaves the switch here, so the unselected branch below only runs for a
                    // deselect.
                    break;
                }
                activity.freeWifiButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
                activity.freeWifi = 0;
                break;

            case R.id.btn_gym_data_freepark:
                boolean parkSelected = !activity.freeParkButton.isSelected();
                activity.freeParkButton.setSelected(parkSelected);
                if (parkSelected) {
                    activity.freeParkButton.setTextColor(activity.getResources().getColor(R.color.text_white));
                    activity.freeParking = 1;
                    break;
                }
                activity.freeParkButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
                activity.freeParking = 0;
                break;

            case R.id.btn_gym_data_freebath:
                boolean bathSelected = !activity.freeBathButton.isSelected();
                activity.freeBathButton.setSelected(bathSelected);
                if (bathSelected) {
                    activity.freeBathButton.setTextColor(activity.getResources().getColor(R.color.text_white));
                    activity.freeBath = 1;
                    break;
                }
                activity.freeBathButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
                activity.freeBath = 0;
                break;

            default:
                break;
        }
    }
}
