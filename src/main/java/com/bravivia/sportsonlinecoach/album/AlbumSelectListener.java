package com.bravivia.sportsonlinecoach.album;

/**
 * Told which directory the user picked in AlbumDirPopup.
 */
public interface AlbumSelectListener {
    /**
     * Gets the AlbumItem of the tapped row.
     */
    void onAlbumSelected(AlbumItem album);
}
