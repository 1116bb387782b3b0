/*
 * Deletes, renames, copies and measures files and directory trees, reporting most failures through
 * logs, stack traces or a false result. deletePath and getFormattedSize each pick either a
 * single-file helper or a recursive directory helper. The size path ends in formatFileSize, which
 * renders a byte count with two decimals and a B, K, M or G unit.
 */
package com.bravivia.sportsonlinecoach.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件帮助类
 * 
 */
public class FileUtils {
	/**
	 * 将文件大小数据转换成最人性化的数据,如 1024 -> 1.00K
	 */
	private static String formatFileSize(long size) {
		// Each unit is 1024 times the last, so 5 gives "5.00B" and 1536 gives 1536 / 1024 = 1.5,
		// "1.50K"; zero or negative sizes give "0B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (size > 0) {
			if (size < 1024) {
				fileSizeString = df.format((double) size) + "B";
			} else if (size < 1048576) {
				fileSizeString = df.format((double) size / 1024.0) + "K";
			} else if (size < 1073741824) {
				fileSizeString = df.format((double) size / 1048576.0) + "M";
			} else {
				fileSizeString = df.format((double) size / 1073741824.0) + "G";
			}
		} else {
			return "0B";
		}
		return fileSizeString;

	}

	/**
	 * 删除文件
	 */
	private static void deleteFile(File file) {
		if (file != null && file.exists()) {
			// The boolean from delete is dropped, so a file that cannot be removed is left without
			// any report.
			file.delete();
		}
	}

	/**
	 * 删除文件或文件夹
	 */
	public static void deletePath(String path) {
		File file = new File(path);
		if (file != null && file.exists()) {
			try {
				if (file.isDirectory())
					deleteDirectory(file);
				else
					deleteFile(file);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("删除文件或文件夹", "删除文件或文件夹失败");
			}
		}
	}

	/**
	 * Children are removed first so the directory is empty when its own delete runs; if listFiles
	 * returns null the loop throws NullPointerException, which deletePath catches and logs.
	 */
	private static void deleteDirectory(File file) {
		if (file != null && file.exists()) {
			File[] paths = file.listFiles();
			for (int i = 0; i < paths.length; i++) {
				if (paths[i].isDirectory()) {
					deleteDirectory(paths[i]);
				} else {
					deleteFile(paths[i]);
				}
			}
			file.delete();
		}

	}

	/**
	 * 重命名文件
	 * 
	 * @param orgFile
	 *            原文件
	 * @param targetFileName
	 *            目标文件名
	 */
	public static boolean renameFile(File orgFile, String targetFileName) {
		boolean result = false;
		if (orgFile != null && orgFile.exists()) {
			// The target string is resolved as a path of its own, relative to the working
			// directory rather than orgFile's folder; the result is false if orgFile is null or
			// missing.
			result = orgFile.renameTo(new File(targetFileName));
		}
		return result;
	}

	/**
	 * 复制文件，原文件留在原处；目标目录不存在时先创建
	 * 
	 * @param orgFile
	 *            原文件
	 * @param targetFileName
	 *            目标文件名
	 */
	public static boolean copyFile(File orgFile, String targetFileName) {
		boolean result = false;
		if (orgFile != null && orgFile.exists()) {
			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				in = new FileInputStream(orgFile);
				// Creates any missing parent directories of the target so the output stream can
				// open.
				new File(targetFileName).getParentFile().mkdirs();
				out = new FileOutputStream(targetFileName);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (out != null)
						out.close();
				} catch (IOException e) {
					// A failed close of the output turns an otherwise finished copy into false,
					// while a failed close of the input is only printed.
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 获取文件或文件夹大小
	 */
	public static String getFormattedSize(String path) {
		long size = 0;
		File file = new File(path);
		try {
			// A missing path is not a directory, so it goes to getFileLength, which logs and
			// returns 0, shown as "0B".
			if (file.isDirectory()) {
				size = getDirectorySize(file);
			} else {
				size = getFileLength(file);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取文件大小失败！");
		}
		return formatFileSize(size);
	}

	/**
	 * 获得文件大小
	 */
	private static long getFileLength(File file) throws IOException {
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			try {
				// available() on a file stream serves as the file's remaining byte count.
				size = fis.available();
			} finally {
				fis.close();
			}
		} else {
			Log.e("获得文件大小", "文件不存在");
		}
		return size;
	}

	/**
	 * 获得文件夹大小
	 */
	private static long getDirectorySize(File file) throws IOException {
		long size = 0;
		// A null listing throws NullPointerException; getFormattedSize catches it and, since its
		// size was never assigned, reports "0B".
		File flist[] = file.listFiles();
		for (int i = 0; i < flist.length; i++) {
			// 如果为文件夹则递归计算其内文件的总大小
			if (flist[i].isDirectory()) {
				size = size + getDirectorySize(flist[i]);
			} else {
				// 如果为文件则计算文件总大小
				size = size + getFileLength(flist[i]);
			}
		}
		return size;
	}
}
