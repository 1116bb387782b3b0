/*
 * A filename filter that accepts a name exactly when the AlbumActivity's isImageFile check returns
 * true.
 */
package com.bravivia.sportsonlinecoach;

import java.io.File;
import java.io.FilenameFilter;

class AlbumImageFilter implements FilenameFilter {
	final AlbumActivity activity;

	AlbumImageFilter(AlbumActivity activity) {
		this.activity = activity;
	}

	public boolean accept(File dir, String name) {
		// The directory argument is ignored, so the outcome depends on the file name alone.
		return activity.isImageFile(name);
	}
}
