/*
 * Crop screen driven by intent extras. onCreate loads the image at "src_image_path", capped at 800
 * by 800 under cache key "3". It passes the image to CropImageView with the requested crop width,
 * height and margin. The confirm button saves the crop into saveDir as a timestamp-named JPEG and
 * returns its path as "image_path" with RESULT_OK. Cancel, or a crop that yields null, finishes
 * with no result set. onStop evicts cache key "3".
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.crop.CropImageView;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.IOException;

public class CropActivity extends Activity implements View.OnClickListener
{
	CropImageView cropView;
	TextView titleView;
	Button sureButton;
	Button cancelButton;
	String saveDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		getActionBar().hide();
		
        cropView = findViewById(R.id.cropImage);
        titleView = findViewById(R.id.tv_crop_title);
        sureButton = findViewById(R.id.btn_crop_sure);
        cancelButton = findViewById(R.id.btn_crop_cancel);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Defaults to ImageLoader.tempDir unless the "save_dir" extra is present.
        saveDir=ImageLoader.tempDir;
        String title = "";
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
        	Toast.makeText(this, "请传入参数", Toast.LENGTH_SHORT).show();
		}else {
			String path = extras.getString("src_image_path");
			int width = extras.getInt("crop_width");
			int height = extras.getInt("crop_height");
			// Margin defaults to 0 when the extra is missing.
			float margin = extras.getFloat("crop_float_margin", 0.0f);
			if(extras.containsKey("save_dir")){
				saveDir = extras.getString("save_dir");
			}
			if(extras.containsKey("title")){
				title = extras.getString("title");
			}
			// Cache key "3" matches the eviction in onStop. If loading fails, the crop view gets
			// no source.
			Bitmap src = ImageLoader.getInstance().loadBitmap(path, 800, 800, "3");
			if (src == null) {
				Toast.makeText(this, getResources().getString(R.string.picture_not_exist), Toast.LENGTH_SHORT).show();
			}else {
				cropView.setCropSource(src, width, height, margin);	
			}
		}
        titleView.setText(title);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageLoader.getInstance().removeFromCache("3");
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.btn_crop_sure:
					saveCroppedImage();
					break;
				case R.id.btn_crop_cancel:
					finish();
					break;
	
				default:
					break;
			}
		}
	}
	
	private void saveCroppedImage()
	{
		Bitmap bitmap=cropView.getCropImage();
		if(bitmap==null)
		{
			finish();
			return;
		}
		
		// The name is the current time in milliseconds plus ".jpg", so saves made in different
		// milliseconds get distinct names.
		String fileName = String.valueOf(System.currentTimeMillis())+".jpg";		
		try 
		{
			ImageLoader.getInstance().saveBitmap(bitmap, this.saveDir, fileName);
			Intent intent=new Intent();
			// The path is saveDir and the name joined with no separator, so saveDir must end with
			// one. For example, "/tmp/" + "123.jpg" gives "/tmp/123.jpg".
			intent.putExtra("image_path", this.saveDir+fileName);
			setResult(RESULT_OK, intent);
		} 
		catch (IOException e) 
		{
			// When saving fails no result is set, and the activity still finishes below.
			e.printStackTrace();
		}
		finish();
	}
}
