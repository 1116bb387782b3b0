/*
 * Uploads the whole album on a background thread. Every photo in the activity's photoItems list
 * goes out in one multipart post with the account, and on success the server's photo list replaces
 * the local list. Results reach the UI only through albumHandler messages: what 1 carries toast
 * text and what 2 signals success. pendingUpload is cleared at the end so the apply button works
 * again.
 */
package com.bravivia.sportsonlinecoach;

import android.os.Message;

import com.bravivia.sportsonlinecoach.util.HttpUtils;
import com.bravivia.sportsonlinecoach.util.ImageLoader;
import com.bravivia.sportsonlinecoach.util.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumUploadThread extends Thread
{
	final MineAlbumActivity activity;
	
	AlbumUploadThread(final MineAlbumActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * Message what 2 makes MineAlbumHandler redraw the album and delete the queued temporary
	 * files.
	 */
	private void sendSuccessMessage()
    {
        Message message = Message.obtain(activity.albumHandler, 2);
        message.sendToTarget();
    }
	
	private void sendToast(final String text)
	{
		Message message = Message.obtain(activity.albumHandler, 1);
        message.obj = text;
        message.sendToTarget();
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", activity.userSession.getAccount());
		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
		for(int i = 0; i < activity.photoItems.size(); ++i)
		{
			Map<String, String> item = activity.photoItems.get(i);
			if(item == null)
			{
				continue;
			}
			String imgPath = item.get("path");
			// An internet photo is uploaded from its local copy named after the last path segment,
			// e.g. "img/p1.jpg" gives showImgDir + "p1.jpg".
			if(item.get("type") == "internet")
			{
				String fileName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
				// 重新计算网络图片的路径
				String localFilePath = ImageLoader.showImgDir + fileName;
				File file = new File(localFilePath);
				uploadFiles.add(new UploadFile(file.getName(), file));
			}
			else if(item.get("type") == "local")
			{
				File file = new File(imgPath);
				// A local file that no longer exists is left out of the upload instead of failing
				// it.
				if(file != null && file.exists())
				{
					uploadFiles.add(new UploadFile(file.getName(), file));
				}
			}
		}
		final String response = HttpUtils.postMultipart(params, uploadFiles,
				"utf-8",
				"http://www.coach-server.example/SportsOnline/Coach/SetAlbumPhoto.php");
		JSONObject jsonObject;
		try {
			// A non-JSON reply, or a missing status, msg or photo field, lands in the catch and
			// shows the intent_break string.
			jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			if(status.equals("0"))
			{
				Map<String, String> urlParams = new HashMap<String, String>();
				Map<String, Integer> countParams = new HashMap<String, Integer>();
				JSONArray jsonArray = jsonObject.getJSONArray("photo_list");
				// The list is rebuilt from the server's answer, so every entry becomes an internet
				// entry and no local entry is left to force another upload.
				activity.photoItems.clear();
				countParams.put("album_photo_count", jsonArray.length());
				for(int i = 0; i < jsonArray.length(); ++i)
				{
					JSONObject photo = (JSONObject)jsonArray.get(i);
					HashMap<String, String> photoItem = new HashMap<String, String>();
					photoItem.put("path", photo.getString("photo_list_url"));
                    photoItem.put("type", "internet");
                    activity.photoItems.add(photoItem);
					// URLs are saved under indexed keys (album_photo_url_0, album_photo_url_1,
					// ...) together with album_photo_count.
					urlParams.put(String.format("album_photo_url_%d", i), photo.getString("photo_list_url"));
				}
				activity.userSession.saveAll(urlParams, countParams);
				sendToast("提交成功");
				sendSuccessMessage();
			}
			else
			{
				sendToast(jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sendToast(activity.getString(R.string.intent_break));
		}
		// Cleared after both the success branch and the error branch, so MineAlbumClickListener
		// accepts the next apply tap.
		activity.pendingUpload = false;
	}
	
}
