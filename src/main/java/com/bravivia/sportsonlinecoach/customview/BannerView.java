/*
 * Pager of banner images that loads each page's image by url through ImageLoader and can turn
 * pages on a timer. setImageOptions sets the decode size, cache tag and disk use that the adapter
 * reads, and in width-standard mode the measured height is fixed from the width. setData replaces
 * the items and installs a fresh adapter. The turnPage runnable reposts itself; setAutoPlay and
 * attaching restart it, and detaching stops it.
 */
package com.bravivia.sportsonlinecoach.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of banner images that ImageLoader loads by url. With auto play on it turns to the next
 * page every interval milliseconds, from the last page back to the first.
 */
public class BannerView extends ViewPager {
    private List<BannerItem> items = new ArrayList<BannerItem>();
    private int scaleMode;
    private int imageWidth;
    private int imageHeight;
    private String cacheTag;
    private boolean saveToDisk;
    private boolean autoPlay = false;
    private int interval;

    /**
     * Advances one page and wraps: with 3 items, page 2 goes to (2+1)%3 = 0. With zero or one item
     * it only reposts, so the timer keeps running and starts turning once more items are set.
     */
    private Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % items.size());
            }
            postDelayed(this, interval);
        }
    };

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How the images load: decoded to width x height, cached in memory under cacheTag, and with
     * saveToDisk kept under ImageLoader.advertisementDir. With ImageLoader.SCALE_WIDTH_AS_STANDARD
     * the view's height follows its width in the width-to-height ratio given.
     */
    public void setImageOptions(int scaleMode, int width, int height, String cacheTag, boolean saveToDisk) {
        this.scaleMode = scaleMode;
        this.imageWidth = width;
        this.imageHeight = height;
        this.cacheTag = cacheTag;
        this.saveToDisk = saveToDisk;
        requestLayout();
    }

    public void setAutoPlay(boolean autoPlay, int interval) {
        this.autoPlay = autoPlay;
        this.interval = interval;
        // Removing first leaves at most one pending callback, so calling this twice does not
        // double the speed.
        removeCallbacks(turnPage);
        if (autoPlay) {
            postDelayed(turnPage, interval);
        }
    }

    /**
     * Shows the given pages from the first; null shows none.
     */
    public void setData(List<BannerItem> list) {
        items = list != null ? list : new ArrayList<BannerItem>();
        setAdapter(new BannerAdapter());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scaleMode == ImageLoader.SCALE_WIDTH_AS_STANDARD && imageWidth > 0) {
            // E.g. a 1080 px width with options 640 x 320 gives 1080*320/640 = 540 px; multiplying
            // before dividing keeps integer math from truncating the ratio to 0.
            int height = MeasureSpec.getSize(widthMeasureSpec) * imageHeight / imageWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the callback, so posting here restarts the timer when the view returns
        // to a window.
        removeCallbacks(turnPage);
        if (autoPlay) {
            postDelayed(turnPage, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView; destroyItem removes it again, and isViewFromObject
            // works because the view itself is the page key.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            ImageLoader.getInstance().displayImage(items.get(position).getUrl(),
                    saveToDisk ? ImageLoader.advertisementDir : null, imageWidth, imageHeight, cacheTag, imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
