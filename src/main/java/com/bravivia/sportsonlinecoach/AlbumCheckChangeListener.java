package com.bravivia.sportsonlinecoach;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.util.ItemInfo;

/**
 * Keeps the selection in step with the pager checkbox and enforces the maxPictureCount limit.
 */
class AlbumCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LocalAlbumDetailActivity activity;

    AlbumCheckChangeListener(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            if (activity.selectedPhotos.contains(compoundButton.getTag())) {
                activity.selectedPhotos.remove(compoundButton.getTag());
            }
        } else {
            if (!activity.selectedPhotos.contains(compoundButton.getTag())) {
                // Checking is refused once selected plus pictureCount reaches maxPictureCount; with a
                // limit of 9 and 9 already chosen, the tenth is rejected.
                if (activity.selectedPhotos.size() + activity.pictureCount >= activity.maxPictureCount) {
                    Toast.makeText(activity, String.format("最多选择%d张图片", activity.maxPictureCount),
                            Toast.LENGTH_SHORT).show();
                    // Unchecking here calls this listener again with isChecked false; the tag is not in
                    // the set, so it only refreshes the labels.
                    compoundButton.setChecked(false);
                    return;
                }
                activity.selectedPhotos.add((ItemInfo) compoundButton.getTag());
            }
        }

        // Both finish labels are updated together so the footer and the pager header always show
        // the same count, and are disabled at zero.
        if (activity.selectedPhotos.size() + activity.pictureCount > 0) {
            activity.albumFinishText.setText("完成(" + (activity.selectedPhotos.size() + activity.pictureCount) + "/" + activity.maxPictureCount + ")");
            activity.albumFinishText.setEnabled(true);

            activity.headerFinishText.setText("完成(" + (activity.selectedPhotos.size() + activity.pictureCount) + "/" + activity.maxPictureCount + ")");
            activity.headerFinishText.setEnabled(true);

        } else {
            activity.albumFinishText.setText("完成");
            activity.albumFinishText.setEnabled(false);

            activity.headerFinishText.setText("完成");
            activity.headerFinishText.setEnabled(false);
        }
    }
}
