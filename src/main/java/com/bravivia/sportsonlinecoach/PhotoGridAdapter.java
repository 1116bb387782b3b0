package com.bravivia.sportsonlinecoach;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.a.a.b.a.f;
import com.a.a.b.c.b;
import com.bravivia.sportsonlinecoach.util.ItemInfo;

import java.util.List;

/**
 * 显示相册详情的adapter
 */
public class PhotoGridAdapter extends BaseAdapter {
    final LocalAlbumDetailActivity activity;
    private Context context;
    private List photos;
    private com.a.a.b.d_2 displayOptions;

    public PhotoGridAdapter(LocalAlbumDetailActivity activity, Context context, List photos) {
        this.activity = activity;
        this.context = context;
        this.photos = photos;

        AppContext appContext = (AppContext) context.getApplicationContext();
        // Cells are sized for a quarter of the screen width, so images are decoded to that width.
        int width = appContext.getQuarterWidth();

        displayOptions = new com.a.a.b.e_2()
                .a(true)
                .b(false)
                .b(R.drawable.icon_stub)
                .c(R.drawable.icon_stub)
                .a(R.drawable.icon_stub)
                .a(Bitmap.Config.RGB_565)
                .a(new f(width, 0))
                .a(new b())
                .a();
    }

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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This first holder is always replaced by one of the branches below.
        PhotoGridHolder holder = new PhotoGridHolder(this);

        if (convertView != null && convertView.getTag() != null) {
            holder = (PhotoGridHolder) convertView
                    .getTag();
        } else {
            holder = new PhotoGridHolder(this);

            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.simple_list_item, null);

            // 图片
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);

            // 选中
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            // The listener is attached once per inflated view; it reads the current photo from the
            // tag, so reuse stays correct.
            holder.checkBox.setOnCheckedChangeListener(new PhotoCheckChangeListener(this));

            convertView.setTag(holder);
        }

        ImageView imageView = holder.imageView;

        ItemInfo info = (ItemInfo) photos.get(position);
        com.a.a.b.f_2.a().a(info.getUrl(),
                new com.a.a.b.e.b(holder.imageView),
                displayOptions, activity.loadingListener, null,
                info.getCount());


        // The tag must be set before setChecked, which may fire the listener on a recycled view
        // and would otherwise act on the old photo.
        holder.checkBox.setTag(info);
        holder.checkBox.setChecked(this.activity.selectedPhotos.contains(info));


        // 加点击事件
        holder.imageView.setOnClickListener(new PhotoClickListener(this, position));

        return convertView;
    }
}
