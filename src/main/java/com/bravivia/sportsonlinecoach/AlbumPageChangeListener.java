/*
 * Keeps the pager's counter text and the shared select checkbox in step with the current page.
 * Only onPageSelected does any work; the other two callbacks are empty.
 */
package com.bravivia.sportsonlinecoach;

class AlbumPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final LocalAlbumDetailActivity activity;

    AlbumPageChangeListener(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Called when the pager settles on a page; shows a 1-based counter, so page 0 of 12 reads
     * "1/12".
     */
    @Override
    public void onPageSelected(int position) {
        if (activity.viewPager.getAdapter() != null) {
            String text = (position + 1) + "/" + activity.viewPager.getAdapter().getCount();

            activity.photoCountText.setText(text);

            // The tag is set before setChecked, so any check listener that reads the tag sees this
            // page's photo. When the checked state already matches selectedPhotos, the listener
            // has nothing to add or remove.
            activity.selectCheckBox.setTag(activity.photos.get(position));
            activity.selectCheckBox.setChecked(activity.selectedPhotos.contains(activity.photos.get(position)));
        } else {
            activity.photoCountText.setText("0/0");
        }
    }
}
