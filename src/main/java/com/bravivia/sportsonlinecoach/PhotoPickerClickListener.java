/*
 * Opens a full-screen photo picker popup over UserDataActivity when the upload button is clicked.
 * It inflates the popup layout, sets the camera radio as the default choice, and wires three
 * listeners that share the same popup. A tap on the camera row starts a capture, a tap on the
 * album row picks a picture, and a tap on the background only dismisses the popup. The camera and
 * album listeners reach the activity through this object's activity field.
 */
package com.bravivia.sportsonlinecoach;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

class PhotoPickerClickListener implements View.OnClickListener {
	final UserDataActivity activity;

	PhotoPickerClickListener(UserDataActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The clicked view must be a Button, or this cast throws.
		Button uploadButton = (Button) v;
		RelativeLayout layoutView = (RelativeLayout) activity.getLayoutInflater().inflate(
				R.layout.activity_photo, null);
		// 实例化popupWindow并居中显示
		PopupWindow popup = new PopupWindow(layoutView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popup.showAtLocation(layoutView, Gravity.CENTER, 0, 0);

		// 实例化popupWindow上的按钮和单选按钮实例
		RelativeLayout photo = layoutView
				.findViewById(R.id.activity_photo_RLPhoto);
		RelativeLayout picture = layoutView
				.findViewById(R.id.activity_photo_RLPicture);
		RadioButton photoRadio = layoutView
				.findViewById(R.id.activity_photo_radioBtnPhoto);
		RadioButton pictureRadio = layoutView
				.findViewById(R.id.activity_photo_radioBtnPicture);
		// 设置默认单选
		photoRadio.setChecked(true);
		pictureRadio.setChecked(false);

		// 拍照监听
		photo.setOnClickListener(new CameraCaptureClickListener(this, uploadButton,
				popup));
		// 相册选取监听
		picture.setOnClickListener(new AlbumPickClickListener(this, uploadButton,
				popup));
		// 点击空白处取消
		layoutView.setOnClickListener(new PhotoPickerDismissClickListener(this,
				popup));
	}

}
