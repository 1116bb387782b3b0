package com.bravivia.sportsonlinecoach.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Index of the device's photos behind the local album screens: the images MediaStore knows,
 * grouped into folders of ItemInfo by the name of the directory that holds them, the photos the
 * user has selected, and the ready and finished states of the album screens.
 */
public class AlbumManager {
    static AlbumManager instance;

    private Context context;
    private Map<String, List<ItemInfo>> folders = new HashMap<String, List<ItemInfo>>();
    private List<ItemInfo> selectedPhotos = new ArrayList<ItemInfo>();
    private boolean ready = false;
    private boolean finished = false;

    /**
     * The Context is kept for every later MediaStore query for as long as this instance lives.
     */
    private AlbumManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new AlbumManager(context);
    }

    /**
     * Returns null until init has run.
     */
    public static AlbumManager getInstance() {
        return instance;
    }

    /**
     * Reads every image from MediaStore, newest first. Runs off the UI thread; the new index
     * replaces the old one only when it is complete.
     */
    public void loadAlbums() {
        Map<String, List<ItemInfo>> newFolders = new HashMap<String, List<ItemInfo>>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the image's file path.
                File file = new File(cursor.getString(0));
                // Folders are keyed by directory name only, so two directories with the same name
                // share one list.
                String folderName = file.getParentFile().getName();
                // Within each folder the photos keep the cursor's order, newest first.
                List<ItemInfo> photos = newFolders.get(folderName);
                if (photos == null) {
                    photos = new ArrayList<ItemInfo>();
                    newFolders.put(folderName, photos);
                }
                ItemInfo info = new ItemInfo();
                // The url is what the image loader displays, so it carries the file scheme.
                info.setUrl("file://" + file.getAbsolutePath());
                info.setTitle(file.getName());
                photos.add(info);
            }
            cursor.close();
        }
        folders = newFolders;
    }

    /**
     * Loads the index if the album list has not loaded it yet.
     */
    public void initImages() {
        // An index that found no images is also empty, so each call queries MediaStore again.
        if (folders.isEmpty()) {
            loadAlbums();
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, List<ItemInfo>> getFolders() {
        return folders;
    }

    /**
     * The photos of one folder, or null for a folder the index does not hold.
     */
    public List<ItemInfo> getFolderPhotos(String folderName) {
        return folders.get(folderName);
    }

    /**
     * Returns the live list, so changes made through it change the selection.
     */
    public List<ItemInfo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Drops the index and the selection and clears both states (run by CleanupTask).
     */
    public void cleanup() {
        // A new map rather than clear(), so a map already returned by getFolders keeps its
        // contents.
        folders = new HashMap<String, List<ItemInfo>>();
        selectedPhotos.clear();
        ready = false;
        finished = false;
    }
}
