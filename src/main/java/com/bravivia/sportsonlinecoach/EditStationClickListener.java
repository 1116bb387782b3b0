package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

class EditStationClickListener implements View.OnClickListener {
    final SetTeachActivity activity;

    /**
     * Raw map of one station; its name, address and county_bit_id values are cast to String, so
     * any other value type throws ClassCastException on click.
     */
    private final HashMap stationInfo;
    private final int stationIndex;

    EditStationClickListener(SetTeachActivity activity, HashMap stationInfo, int stationIndex) {
        this.activity = activity;
        this.stationInfo = stationInfo;
        this.stationIndex = stationIndex;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AddStationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", (String) (stationInfo.get("name")));
        bundle.putString("address", (String) (stationInfo.get("address")));
        // The map key county_bit_id is sent under the extra name address_county_bit_id.
        bundle.putString("address_county_bit_id", (String) (stationInfo.get("county_bit_id")));
        // The station's position in the list is passed so the returned edit can be applied to this
        // entry.
        bundle.putInt("index", stationIndex);
        bundle.putInt("key_to_other_activity", 2);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }
}
