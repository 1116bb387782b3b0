/*
 * Feeds the folder list. The constructor copies the folder names from the map into
 * activity.photoFolders and sorts them. getView then reads that list by position to find each
 * folder's photos and cover image. The map and photoFolders must hold the same keys, because
 * getCount uses the map's size while getView indexes the list.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.bravivia.sportsonlinecoach.util.ItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 显示相册列表的adapter
 */
public class AlbumListAdapter extends BaseAdapter {
    Map folders;
    Context context;
    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    ImageSize targetSize;
    final LocalAlbumActivity activity;

    AlbumListAdapter(final LocalAlbumActivity activity, Context context, Map folders) {
        this.activity = activity;
        this.folders = folders;
        this.context = context;

        // Replaces the activity's list, so each new adapter rebuilds photoFolders from scratch
        // instead of appending to names left by an earlier adapter.
        activity.photoFolders = new ArrayList<>();

        AppContext appContext = (AppContext) context.getApplicationContext();
        int width = appContext.getQuarterWidth();

        // Thumbnails are requested at a quarter width taken from AppContext. They are cached in
        // memory only, decoded as RGB_565, and show a stub drawable while loading, on failure or
        // for an empty URI.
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

        Iterator iter = folders.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();

            activity.photoFolders.add(key);
        }

        // Orders folders by photo count, largest first. For example, folders holding 30 and 5
        // photos come out as 30, then 5.
        Collections.sort(activity.photoFolders, new AlbumSortComparator(this));
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder kept in a recycled view's tag. Otherwise it inflates a new row and
        // stores a fresh holder on it.
        AlbumListHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (AlbumListHolder) convertView.getTag();
        } else {
            holder = new AlbumListHolder(this);

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_albumfoler, null);

            // 图片
            holder.imageView = convertView.findViewById(R.id.imageView);

            // 文件夹名称
            holder.textView = convertView.findViewById(R.id.textview);

            convertView.setTag(holder);
        }

        // The position maps to a folder name through the sorted photoFolders list, and that name
        // maps to the folder's photo list in the map.
        String folderName = (String) activity.photoFolders.get(position);
        List<ItemInfo> photos = (List<ItemInfo>) folders.get(folderName);

        // Shows the name with its photo count, so a folder of 12 photos reads name(12).
        holder.textView.setText(folderName + "(" + photos.size()
                + ")");

        // 设置图片
        if (photos.size() > 0) {
            // The first photo serves as the folder's cover. For an empty folder no load is
            // started.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(photos.get(0).getUrl(),
                    new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(holder.imageView),
                    displayOptions, targetSize, null, null);
        }

        return convertView;
    }
}
