/*
 * Confirm button of the field picker: it returns the activity's selectedIds list under the key
 * selected_id with result code 1, then finishes the activity.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.view.View;

class ConfirmFieldSelectionListener implements View.OnClickListener {

    final AddFieldActivity activity;

    ConfirmFieldSelectionListener(AddFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selected_id", activity.selectedIds);
        activity.setResult(1, intent);
        activity.finish();
    }
}
