/*
 * Binds the folder's photo list to a grid of cells, each with a thumbnail and a checkbox. getView
 * loads the image through the shared loader using activity.loadingListener. It tags the checkbox
 * with the cell's ItemInfo, sets the checked state from activity.selectedPhotos, and sends taps on
 * the image to showPagerAt. Selection state lives in the activity's set, and each bind redraws the
 * checkbox from it.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.bravivia.sportsonlinecoach.util.ItemInfo;

import java.util.List;

/**
 * 显示相册详情的adapter
 */
public class PhotoGridAdapter extends BaseAdapter {
    final LocalAlbumDetailActivity activity;
    private Context context;
    private List photos;
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    ImageSize targetSize;

    public PhotoGridAdapter(LocalAlbumDetailActivity activity, Context context, List photos) {
        this.activity = activity;
        this.context = context;
        this.photos = photos;

        AppContext appContext = (AppContext) context.getApplicationContext();
        int width = appContext.getQuarterWidth();

        // Requests quarter-width thumbnails, cached in memory only and decoded as RGB_565, with a
        // stub drawable while loading, on failure or for an empty URI.
        targetSize = new ImageSize(width, 0);
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.icon_stub)
                .showImageOnFail(R.drawable.icon_stub)
                .showImageOnLoading(R.drawable.icon_stub)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Casts the raw list entry to ItemInfo. An index outside 0 to getCount()-1 throws, just as
     * List.get does.
     */
    public ItemInfo getPhoto(int index) {
        return (ItemInfo) photos.get(index);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridHolder holder = new PhotoGridHolder(this);

        if (convertView != null && convertView.getTag() != null) {
            holder = (PhotoGridHolder) convertView
                    .getTag();
        } else {
            holder = new PhotoGridHolder(this);

            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.simple_list_item, null);

            // 图片
            holder.imageView = convertView.findViewById(R.id.imageView);

            // 选中
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            // The check listener is attached once per inflated cell and stays with it when the
            // view is recycled.
            holder.checkBox.setOnCheckedChangeListener(new PhotoCheckChangeListener(this));

            convertView.setTag(holder);
        }

        ItemInfo info = (ItemInfo) photos.get(position);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(info.getUrl(),
                new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(holder.imageView),
                displayOptions, targetSize, activity.loadingListener, null);


        // The tag must be set first and the checked state second. setChecked fires the listener,
        // which reads the tag, so the reverse order would add or remove the previous photo of a
        // recycled cell.
        holder.checkBox.setTag(info);
        holder.checkBox.setChecked(this.activity.selectedPhotos.contains(info));


        // 加点击事件
        holder.imageView.setOnClickListener(new PhotoClickListener(this, position));

        // A new PhotoClickListener is set on each bind, so a recycled cell opens the pager at its
        // current position rather than the one it was first made for.
        return convertView;
    }
}
