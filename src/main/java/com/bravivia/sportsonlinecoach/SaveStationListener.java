/*
 * Validates and returns the station form. An empty name or address shows a prompt and keeps the
 * screen open; otherwise the name, the address and the activity's addressCountyBitId go into the
 * result intent.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SaveStationListener implements View.OnClickListener {

    final AddStationActivity activity;
    private final EditText nameEdit;
    private final EditText addressEdit;

    SaveStationListener(AddStationActivity activity, EditText nameEdit, EditText addressEdit) {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.addressEdit = addressEdit;
    }

    @Override
    public void onClick(View view) {
        // Only an exactly empty string is rejected; input made only of spaces passes.
        if (nameEdit.getText().toString().equals(""))
            Toast.makeText(activity, "请输入场馆名称", Toast.LENGTH_SHORT).show();
        else if (addressEdit.getText().toString().equals(""))
            Toast.makeText(activity, "请输入场馆地址", Toast.LENGTH_SHORT).show();
        else
        {
            Intent intent = new Intent();
            intent.putExtra("name", nameEdit.getText().toString());
            intent.putExtra("address", addressEdit.getText().toString());
            intent.putExtra("address_county_bit_id", activity.addressCountyBitId);
            // The item index is added only when sourceType is 2, and sourceType itself becomes the
            // result code.
            if (activity.sourceType == 2)
                intent.putExtra("index", activity.itemIndex);
            activity.setResult(activity.sourceType, intent);
            activity.finish();
        }
    }
}
