package com.bravivia.sportsonlinecoach.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.R;

import java.util.List;

/**
 * Popup list of the picture directories, each row with its cover, name and picture count. A tap
 * on a row tells the AlbumSelectListener which directory was picked.
 */
public class AlbumDirPopup extends PopupWindow {
    private List albumDirs;
    private AlbumSelectListener albumSelectListener;

    /**
     * contentView is the list_album_dir layout, whose root is the ListView.
     */
    public AlbumDirPopup(int width, int height, List albumDirs, View contentView) {
        // The final true makes the popup focusable, so it takes key presses such as back while it
        // is shown.
        super(contentView, width, height, true);
        this.albumDirs = albumDirs;
        // A background lets a touch outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);

        // The content view must be a ListView; any other root fails this cast.
        ListView listView = (ListView) contentView;
        listView.setAdapter(new DirAdapter(contentView.getContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are ignored, and the popup does not dismiss
                // itself here.
                if (albumSelectListener != null) {
                    albumSelectListener.onAlbumSelected((AlbumItem) AlbumDirPopup.this.albumDirs.get(position));
                }
            }
        });
    }

    public void setAlbumSelectListener(AlbumSelectListener listener) {
        albumSelectListener = listener;
    }

    /**
     * Rows are the folder rows of the local album list (item_albumfoler): cover, then name and
     * count.
     */
    private class DirAdapter extends BaseAdapter {
        private Context context;
        private int coverSize;

        DirAdapter(Context context) {
            this.context = context;
            // Covers are decoded 70 dp square; at density 3 that is 210 pixels.
            coverSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                    context.getResources().getDisplayMetrics());
        }

        @Override
        public int getCount() {
            return albumDirs.size();
        }

        @Override
        public Object getItem(int position) {
            return albumDirs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_albumfoler, parent, false);
            }
            // Every element of albumDirs must be an AlbumItem.
            AlbumItem album = (AlbumItem) albumDirs.get(position);
            // A recycled row is given this row's cover every time, or an empty view if the cover
            // can't be read.
            AlbumCache.display(album.getCoverPath(), coverSize, convertView.findViewById(R.id.imageView));
            ((TextView) convertView.findViewById(R.id.textview)).setText(album.getName() + "  "
                    + context.getString(R.string.picture_count, album.getCount()));
            return convertView;
        }
    }
}
