/*
 * Handles the delete icon of one album row. It shows a confirmation dialog built from
 * view_dialog_message and hands the row position to DeletePhotoConfirmListener on yes, or to
 * DeletePhotoCancelListener, which only dismisses the dialog, on no.
 */
package com.bravivia.sportsonlinecoach;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class DeletePhotoClickListener implements View.OnClickListener
{
	final MineAlbumAdapter adapter;
	/**
	 * Row index captured when MineAlbumAdapter built the view, used unchanged when the user
	 * confirms.
	 */
	private final int position;
	
	DeletePhotoClickListener(final MineAlbumAdapter adapter,
			int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		LayoutInflater inflater = adapter.activity.getLayoutInflater();
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.view_dialog_message, null);
		TextView textView = layout.findViewById(R.id.tv_view_dialog_message);
		textView.setText("确定删除此照片？");
		builder.setView(layout);
		builder.setPositiveButton(adapter.activity.getResources().
				getString(R.string.activity_service_yes), new DeletePhotoConfirmListener(
						this, position));
		builder.setNegativeButton(adapter.activity.getResources().
				getString(R.string.activity_service_no), new DeletePhotoCancelListener(
						this));
		builder.show();
	}
	
}
