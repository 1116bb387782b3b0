/*
 * Orders folder names by their photo count in albumManager, descending. For counts 3 and 10,
 * compare returns a positive value, so the folder with 10 comes first.
 */
package com.bravivia.sportsonlinecoach;

import java.util.Comparator;

class AlbumSortComparator implements Comparator {
    final AlbumListAdapter adapter;

    AlbumSortComparator(AlbumListAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareFolders(String folder1, String folder2) {
        Integer key1 = this.adapter.activity.albumManager.getFolderPhotos(folder1).size();
        Integer key2 = this.adapter.activity.albumManager.getFolderPhotos(folder2).size();

        return key2.compareTo(key1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareFolders((String) o1, (String) o2);
    }
}
