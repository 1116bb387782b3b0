/*
 * Shows the entry guide text saved in UpdatePrefs, rendered from HTML markup with Html.fromHtml,
 * under a hidden action bar; the back button is handled by InGuideBackListener, which receives
 * this activity.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.preferences.UpdatePrefs;

public class InGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_inguide);
		getActionBar().hide();
		Button backButton = findViewById(R.id.btn_inguide_return);
		TextView guideText = findViewById(R.id.tv_inguide);
		UpdatePrefs updatePrefs = new UpdatePrefs(this);
		guideText.setText(Html.fromHtml(updatePrefs.getEnterGuide()));
		backButton.setOnClickListener(new InGuideBackListener(this));
	}

}
