/*
 * Pairs a local file with the name HttpUtils.postMultipart sends as that upload part's filename.
 */
package com.bravivia.sportsonlinecoach.util;

import java.io.File;

public class UploadFile {
	String fileName;
	File file;
	
	public UploadFile(String fileName, File file) {
		this.fileName = fileName;
		this.file = file;
	}
	
	public String getFileName() {
		return fileName;
	}
	public File getFile() {
		return file;
	}
	
	
	
}
