/*
 * Keeps one feature row's cancel label in step with its text field. An empty field shows the
 * optional hint and takes no clicks; a filled one shows the cancel text and removes the row when
 * tapped. After every edit the feature values are saved, but only when the store's train auditing
 * status is 0. ApplyTrainClickListener creates one watcher per row it adds, and the watcher hands
 * that row, the container and the add button to the RemoveFeatureClickListener it builds.
 */
package com.bravivia.sportsonlinecoach;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddFeatureTextWatcher implements TextWatcher {
    final ApplyTrainClickListener owner;
    private final LinearLayout container;
    private final LinearLayout featureLayout;
    private final Button addButton;
    private final TextView cancelText;

    AddFeatureTextWatcher(ApplyTrainClickListener listener, TextView cancelText, LinearLayout container, LinearLayout featureLayout, Button addButton) {
        this.owner = listener;
        this.cancelText = cancelText;
        this.container = container;
        this.featureLayout = featureLayout;
        this.addButton = addButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A remove listener attached on an earlier edit stays set when the text is cleared;
        // setClickable(false) is what stops the label from taking clicks.
        if (editable.toString().equals("")) {
            this.cancelText.setClickable(false);
            this.cancelText.setText(this.owner.activity.getResources().getString(R.string.activity_apply_train_optional));
        } else {
            this.cancelText.setClickable(true);
            this.cancelText.setText(this.owner.activity.getResources().getString(R.string.activity_apply_train_cancel));
            // A new remove listener replaces the previous one on every non-empty edit, and each
            // one points at this same row.
            this.cancelText.setOnClickListener(new RemoveFeatureClickListener(this, this.container, this.featureLayout, this.addButton));
        }
        if (this.owner.activity.store.getTrainAuditingStatus() == 0) {
            this.owner.activity.saveFeatureValues();
        }
    }
}
