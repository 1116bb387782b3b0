package com.bravivia.sportsonlinecoach;

class AlbumPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final LocalAlbumDetailActivity activity;

    AlbumPageChangeListener(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Called when the pager settles on page i; shows a 1-based counter, so page 0 of 12 reads
     * "1/12".
     */
    @Override
    public void onPageSelected(int i) {
        if (activity.viewPager.getAdapter() != null) {
            String text = "" + (i + 1) + "/" + activity.viewPager.getAdapter().getCount() + "";

            activity.photoCountText.setText(text);

            // The checkbox tag must be set before setChecked so the change listener acts on the
            // photo now shown.
            activity.selectCheckBox.setTag(activity.photos.get(i));
            activity.selectCheckBox.setChecked(activity.selectedPhotos.contains(activity.photos.get(i)));
        } else {
            activity.photoCountText.setText("0/0");
        }
    }
}
