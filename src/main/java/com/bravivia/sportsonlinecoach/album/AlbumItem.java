package com.bravivia.sportsonlinecoach.album;

import java.io.File;

/**
 * One picture directory of the picker: its path (null for the "all pictures" entry), name, cover
 * picture and picture count.
 */
public class AlbumItem {
    private String path;
    private String name;
    private String coverPath;
    private int count;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * A directory entry is given only its path, so its name is the directory's own name.
     */
    public String getName() {
        // A name that was set wins. An entry with only the path "/sdcard/DCIM/Camera" is named
        // "Camera". With neither a name nor a path the result is null.
        if (name == null && path != null) {
            return new File(path).getName();
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
