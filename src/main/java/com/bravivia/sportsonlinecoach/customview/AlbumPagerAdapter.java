/*
 * Supplies one ImageView per page and loads each photo's url into it.
 */
package com.bravivia.sportsonlinecoach.customview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.sportsonlinecoach.util.ItemInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Pages of an AlbumViewPager: each photo of the list (ItemInfo) shown whole, loaded by the image
 * loader from its url.
 */
public class AlbumPagerAdapter extends PagerAdapter {
    private AlbumViewPager viewPager;
    private List photos;

    public AlbumPagerAdapter(AlbumViewPager viewPager, List photos) {
        this.viewPager = viewPager;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so the pager matches a page by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for each page and removed in destroyItem, so no view is reused
        // between pages.
        ImageView imageView = new ImageView(viewPager.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView);
        // displayImage loads the image in the background and fills the view when it arrives.
        ImageLoader.getInstance().displayImage(((ItemInfo) photos.get(position)).getUrl(), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so removing it takes the page
        // out of the pager.
        container.removeView((View) object);
    }
}
