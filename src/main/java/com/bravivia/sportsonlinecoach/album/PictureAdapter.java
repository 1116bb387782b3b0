package com.bravivia.sportsonlinecoach.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.AlbumActivity;
import com.bravivia.sportsonlinecoach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of the picker. A tap on a cell selects or deselects its picture, up to the
 * activity's maximum count, and updates the activity's finish button.
 */
public class PictureAdapter extends BaseAdapter {
    /**
     * Paths the user has picked. It is static so that the selection survives switching
     * directories, which builds a new adapter.
     */
    public static List<String> selectedPaths = new ArrayList<String>();

    private Context context;
    private List<String> paths;
    private int layoutId;
    private AlbumActivity activity;
    private int thumbSize;

    /**
     * layoutId must hold the imageView and checkbox views that getView looks up. A 1080-pixel-wide
     * screen gives 360-pixel thumbnails.
     */
    public PictureAdapter(Context context, List<String> paths, int layoutId, AlbumActivity activity) {
        this.context = context;
        this.paths = paths;
        this.layoutId = layoutId;
        this.activity = activity;
        // Thumbnails are decoded for a third of the screen width.
        thumbSize = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // The whole cell takes the tap, so the check box only shows the state.
            convertView.findViewById(R.id.checkbox).setClickable(false);
        }
        final String path = paths.get(position);
        AlbumCache.display(path, thumbSize, convertView.findViewById(R.id.imageView));
        ((CheckBox) convertView.findViewById(R.id.checkbox)).setChecked(selectedPaths.contains(path));
        // The listener is set again on every bind, because a recycled cell may now show a
        // different path.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle(path);
            }
        });
        return convertView;
    }

    /**
     * Deselects a picked path, or picks it while fewer than the maximum are picked.
     */
    void toggle(String path) {
        // The contains check keeps a path from being picked twice.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() < activity.getMaxCount()) {
            selectedPaths.add(path);
        } else {
            // At the maximum, a tap on an unpicked cell changes nothing and only shows a toast
            // with the maximum count.
            Toast.makeText(context, String.format("最多选择%d张图片", activity.getMaxCount()), Toast.LENGTH_SHORT).show();
        }
        // This runs even when nothing changed, so the check boxes and the finish button are
        // redrawn from the shared list.
        notifyDataSetChanged();
        activity.updateFinishButton();
    }

    /**
     * Called when the picker closes: drops the pictures and the selection, so the next picker
     * starts with nothing picked.
     */
    public void release() {
        // The static selection must be cleared here, or it would outlive this adapter and carry
        // into the next picker.
        paths = new ArrayList<String>();
        selectedPaths.clear();
    }
}
