/*
 * Handles clicks on the gym certification screen: back, submit, switching between the
 * business-license and ID-card tabs, and opening the photo-source chooser. Submit checks the
 * fields for the current certificationType. Only when the picture file exists does it set
 * pendingCommit and start GymSubmitThread, and while pendingCommit is true further submit taps do
 * nothing. Both tabs share one activity.picturePath, while prefs keep one saved path per tab under
 * business_picture_path and id_picture_path, and switching tabs reconciles the two before the
 * activity redraws the picture. The chooser hands the choice to PhotoSourceDialogListener.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.util.FileUtils;

import java.io.File;

class GymCertificationClickListener implements View.OnClickListener {
	/**
	 * Package-private so that PhotoSourceDialogListener can reach the activity through
	 * listener.activity.
	 */
	final NextGymCertificationActivity activity;
	private final Button idCardButton;
	private final LinearLayout licensePanel;
	private final LinearLayout idCardPanel;
	private final Button licenseButton;
	private final Button uploadButton;

	GymCertificationClickListener(NextGymCertificationActivity activity,
			Button idCardButton, LinearLayout licensePanel,
			LinearLayout idCardPanel, Button licenseButton, Button uploadButton) {
		this.activity = activity;
		this.idCardButton = idCardButton;
		this.licensePanel = licensePanel;
		this.idCardPanel = idCardPanel;
		this.licenseButton = licenseButton;
		this.uploadButton = uploadButton;
	}

	@Override
	public void onClick(View v) {
		// Every view registered with this listener must be a Button, or this cast throws
		// ClassCastException.
		Button button = (Button) v;
		switch (button.getId()) {
		case R.id.btn_gym_certification2_return:
			activity.finish();
			break;
		case R.id.btn_gym_certification2_commit:
			// GymSubmitThread resets this flag on each of its reporting branches, so taps made
			// during an upload start no second request.
			if (!activity.pendingCommit) {
				// Checks run in order and only the first problem is shown; type 0 also needs the
				// validity period, and any type other than 0 or 1 makes submit do nothing.
				if (activity.certificationType == 0) {
					if (activity.licenseName.getText().toString().equals("")) {
						Toast.makeText(activity, "请输入营业执照名称", Toast.LENGTH_SHORT).show();
					} else if (activity.licenseNumber.getText().toString().equals("")) {
						Toast.makeText(activity, "请输入营业执照号", Toast.LENGTH_SHORT).show();
					} else if (activity.licenseValidity.getText().toString().equals("")) {
						Toast.makeText(activity, "请输入营业执照有效期", Toast.LENGTH_SHORT).show();
					} else if (activity.picturePath == null) {
						Toast.makeText(activity, "请上传营业执照", Toast.LENGTH_LONG).show();
					} else {
						// A non-null path can still point to a deleted file, so the file's
						// existence is checked before submitting.
						File picFile = new File(activity.picturePath);
						if (picFile != null && picFile.exists()) {
							activity.pendingCommit = true;
							new GymSubmitThread(activity).start();
						} else {
							Toast.makeText(activity, "请上传营业执照", Toast.LENGTH_LONG).show();
						}
					}
				} else if (activity.certificationType == 1) {
					if (activity.idCardName.getText().toString().equals("")) {
						Toast.makeText(activity, "请输入身份证姓名", Toast.LENGTH_SHORT).show();
					} else if (activity.idCardNumber.getText().toString().equals("")) {
						Toast.makeText(activity, "请输入身份证号码", Toast.LENGTH_SHORT).show();
					} else if (activity.picturePath == null) {
						Toast.makeText(activity, "请上传身份证正面", Toast.LENGTH_LONG).show();
					} else {
						File picFile = new File(activity.picturePath);
						if (picFile != null && picFile.exists()) {
							activity.pendingCommit = true;
							new GymSubmitThread(activity).start();
						} else {
							Toast.makeText(activity, "请上传身份证正面", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			break;
		case R.id.btn_gym_certification2_license:
			activity.certificationType = 0;
			button.setBackgroundResource(R.drawable.layoutshape_gray_corner_blue_solid);
			button.setTextColor(activity.getResources().getColor(R.color.text_white));
			idCardButton.setBackgroundResource(R.drawable.layoutshape_gray_corner);
			idCardButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
			licensePanel.setVisibility(View.VISIBLE);
			idCardPanel.setVisibility(View.GONE);
			// The other tab's picture is dropped; this tab's own, when it is already shown, stays.
			if (activity.picturePath != null && !activity.picturePath.isEmpty()
					&& !activity.picturePath.equals(activity.prefs.getString("business_picture_path"))) {
				// For example, if picturePath holds a new ID-card photo that differs from
				// business_picture_path, that file is deleted and the path is cleared.
				FileUtils.deletePath(activity.picturePath);
				activity.picturePath = null;
			}
			// The ID-card tab's saved path is forgotten, so after a switch only the license tab's
			// picture is kept on record.
			activity.prefs.saveString("id_picture_path", "");
			// Restores this tab's saved path; if that file no longer exists, both the path and the
			// stale pref are cleared.
			activity.picturePath = activity.prefs.getString("business_picture_path");
			if (activity.picturePath != null && !activity.picturePath.isEmpty()) {
				File savedFile = new File(activity.picturePath);
				if (savedFile == null || !savedFile.exists()) {
					activity.picturePath = null;
					activity.prefs.saveString("business_picture_path", "");
				}
			}
			// Runs in this order so the view is reset before loadPicture works from the restored
			// picturePath, which may now be null.
			activity.clearPicture();
			activity.loadPicture();
			break;
		case R.id.btn_gym_certification2_idcard:
			// Mirrors the license case with the two pref keys and the panels swapped.
			activity.certificationType = 1;
			button.setBackgroundResource(R.drawable.layoutshape_gray_corner_blue_solid);
			button.setTextColor(activity.getResources().getColor(R.color.text_white));
			licenseButton.setBackgroundResource(R.drawable.layoutshape_gray_corner);
			licenseButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
			licensePanel.setVisibility(View.GONE);
			idCardPanel.setVisibility(View.VISIBLE);
			if (activity.picturePath != null && !activity.picturePath.isEmpty()
					&& !activity.picturePath.equals(activity.prefs.getString("id_picture_path"))) {
				FileUtils.deletePath(activity.picturePath);
				activity.picturePath = null;
			}
			activity.prefs.saveString("business_picture_path", "");
			activity.picturePath = activity.prefs.getString("id_picture_path");
			if (activity.picturePath != null && !activity.picturePath.isEmpty()) {
				File savedFile = new File(activity.picturePath);
				if (savedFile == null || !savedFile.exists()) {
					activity.picturePath = null;
					activity.prefs.saveString("id_picture_path", "");
				}
			}
			activity.clearPicture();
			activity.loadPicture();
			break;
		case R.id.btn_gym_certification2_upload1:
			// Two-item chooser with item 0 preselected. Tapping an item acts at once through
			// PhotoSourceDialogListener, which compares the tapped button with uploadButton.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setSingleChoiceItems(new String[] { activity.getString(R.string.activity_photo_text1),
					activity.getString(R.string.activity_photo_text2) }, 0,
					new PhotoSourceDialogListener(this, button, uploadButton));
			builder.show();
			break;
		}
	}
}
