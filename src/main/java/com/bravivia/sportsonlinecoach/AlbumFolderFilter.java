/*
 * A filename filter that accepts a name only when the activity held by the loader says it is an
 * image file.
 */
package com.bravivia.sportsonlinecoach;

import java.io.File;
import java.io.FilenameFilter;

class AlbumFolderFilter implements FilenameFilter {
	final AlbumLoader loader;
	
	AlbumFolderFilter(AlbumLoader loader) {
		this.loader = loader;
	}

	public boolean accept(File dir, String name) {
		// Only the name is tested. The dir argument does not affect the result.
		return loader.activity.isImageFile(name);
	}
	
}
