/*
 * Keeps activity.selectedPhotos in step with a grid cell's checkbox, whose tag holds that cell's
 * ItemInfo, and refreshes both finish labels after every change. The grid adapter sets the tag
 * before calling setChecked when it binds a cell, so the callback fired by binding reads the right
 * photo. When the state already matches the set, binding adds or removes nothing.
 */
package com.bravivia.sportsonlinecoach;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.util.ItemInfo;

class PhotoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoGridAdapter adapter;

    PhotoCheckChangeListener(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking removes the tagged photo only if it is present, so a redundant uncheck leaves
        // the set unchanged.
        if (!isChecked) {
            if (adapter.activity.selectedPhotos.contains(compoundButton.getTag())) {
                adapter.activity.selectedPhotos.remove(compoundButton.getTag());
            }
        } else {
            if (!adapter.activity.selectedPhotos.contains(compoundButton.getTag())) {
                // Same limit as in the pager: selected here plus pictureCount may not go past
                // maxPictureCount.
                if (adapter.activity.selectedPhotos.size() + adapter.activity.pictureCount >= adapter.activity.maxPictureCount) {
                    Toast.makeText(adapter.activity, String.format("最多选择%d张图片", adapter.activity.maxPictureCount),
                            Toast.LENGTH_SHORT).show();
                    // Unchecking fires this listener again with isChecked false, which only removes
                    // nothing and refreshes the labels.
                    compoundButton.setChecked(false);
                    return;
                }
                // The tag is cast to ItemInfo, so the set holds the same objects the adapter
                // binds, and contains compares against those objects.
                adapter.activity.selectedPhotos.add((ItemInfo) compoundButton.getTag());
            }
        }

        // Both labels show the running total against the limit. For example, 4 selected here plus
        // a pictureCount of 2, with a limit of 9, reads 完成(6/9). At a total of 0 the labels go
        // back to plain 完成 and are disabled.
        if (adapter.activity.selectedPhotos.size() + adapter.activity.pictureCount > 0) {
            adapter.activity.albumFinishText.setText("完成(" + (adapter.activity.selectedPhotos.size() + adapter.activity.pictureCount) + "/" + adapter.activity.maxPictureCount + ")");
            adapter.activity.albumFinishText.setEnabled(true);

            adapter.activity.headerFinishText.setText("完成(" + (adapter.activity.selectedPhotos.size() + adapter.activity.pictureCount) + "/" + adapter.activity.maxPictureCount + ")");
            adapter.activity.headerFinishText.setEnabled(true);
        } else {
            adapter.activity.albumFinishText.setText("完成");
            adapter.activity.albumFinishText.setEnabled(false);

            adapter.activity.headerFinishText.setText("完成");
            adapter.activity.headerFinishText.setEnabled(false);
        }
    }
}
