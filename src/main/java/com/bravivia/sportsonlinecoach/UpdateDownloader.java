/*
 * Fetches the update over HTTP away from the main thread and writes it to a file. Failure or
 * success is reported back on the UI thread.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's apk from the stored update url into ImageLoader.rootDir on a
 * background thread, then hands the file to the package installer.
 */
class UpdateDownloader implements Runnable {
	private final SetActivity activity;
	private final String url;
	private final String version;

	UpdateDownloader(SetActivity activity, String url, String version) {
		this.activity = activity;
		this.url = url;
		this.version = version;
	}

	/**
	 * Starts a new thread that runs run().
	 */
	final void download() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		// The version goes into the file name, so version 2.1 gives SportsOnlineCoach_2.1.apk in
		// ImageLoader.rootDir.
		final File apkFile = new File(ImageLoader.rootDir, "SportsOnlineCoach_" + version + ".apk");
		try {
			// Creates the target folder if it does not exist yet, before the file is opened.
			apkFile.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The 15000 ms limit applies to connecting.
			conn.setConnectTimeout(15000);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apkFile);
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, activity.getString(R.string.intent_break), Toast.LENGTH_SHORT).show();
				}
			});
			// Returning here keeps the installer from being started on a partial file.
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The installer is only opened after the whole file is written.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				// The flag starts the installer in a task of its own.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		});
	}
}
