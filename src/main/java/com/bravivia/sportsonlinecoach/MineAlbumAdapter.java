/*
 * Feeds the album list straight from MineAlbumActivity.photoItems, so the row count and contents
 * follow that shared list and refreshAdapter has to run after it changes. Each row shows one
 * photo, loaded from a local file or from its URL, and wires its delete icon to a
 * DeletePhotoClickListener for that position.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravivia.sportsonlinecoach.customview.ImageViewEx;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.util.Map;

class MineAlbumAdapter extends BaseAdapter {
	final MineAlbumActivity activity;
	private LayoutInflater inflater;
	
	public MineAlbumAdapter(final MineAlbumActivity activity,
			Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.photoItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.view_album_item, null);
		ImageView imageView = view.findViewById(R.id.imageView1);
		ImageView imageViewDel = view.findViewById(R.id.imageView_delete);
		imageView.setAdjustViewBounds(true);
		imageView.setMaxWidth(activity.displayMetrics.widthPixels);
        // 保证调整大小后，图片至多与屏幕宽度相等
		
		if(activity.photoItems.get(position) != null)
		{
			// While refreshEnabled is false the image is cleared instead of loaded, so rows stay
			// blank until the activity turns loading back on.
			if(!activity.refreshEnabled)
			{
				imageView.setImageDrawable(null);
			}
			else
			{
				Map<String, String> imageItem = activity.photoItems.get(position);
				// Local entries load by file path through tryDisplayCached. Internet entries go
				// through displayImage, which is also given showImgDir, the directory where the
				// upload and delete code look for the copy named after the URL's last segment.
				if(imageItem.get("type").equals("local"))
				{
					ImageLoader.getInstance().tryDisplayCached(
							imageItem.get("path"), 720, 480,
							"4", imageView);
				}
				else if(imageItem.get("type").equals("internet"))
				{
					ImageLoader.getInstance().displayImage(imageItem.get("path"), ImageLoader.showImgDir,
                            720, 480, "4", imageView);
				}
			}
		}
		imageViewDel.setOnClickListener(new DeletePhotoClickListener(
				this, position));
        return view;
    }

}
