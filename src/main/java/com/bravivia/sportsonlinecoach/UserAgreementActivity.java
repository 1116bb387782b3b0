/*
 * Shows one of three agreement texts, picked by the "key_selected_type" extra: 0 coach, 1
 * sparring, 2 venue. With no extras the type stays 0. Any other value leaves the layout's own
 * title and content. The return button only finishes, without setting a result.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class UserAgreementActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_agreement);
		this.getActionBar().hide();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			// Bundle.getInt gives 0 when the key is missing, which matches the field default.
			selectedType = bundle.getInt("key_selected_type");
		}
		final Button btnUserAgreementReturn = this
				.findViewById(R.id.btn_user_agreement_return);
		final TextView txtUserAgreementContent = this
				.findViewById(R.id.tv_user_agreement_content);
		final TextView txtUserAgreementTitle = this
				.findViewById(R.id.tv_user_agreement_title);
		btnUserAgreementReturn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				UserAgreementActivity.this.finish();
			}
		});
		// The title and content are always set from the same case, so they stay consistent.
		switch (selectedType)
		{
		case 0:
			txtUserAgreementTitle.setText(this.getString(R.string.activity_user_agreement_coach_title));
			txtUserAgreementContent.setText(this.getString(R.string.activity_user_agreement_coach_content));
			break;
		case 1:
			txtUserAgreementTitle.setText(this.getString(R.string.activity_user_agreement_sparring_title));
			txtUserAgreementContent.setText(this.getString(R.string.activity_user_agreement_sparring_content));
			break;
		case 2:
			txtUserAgreementTitle.setText(this.getString(R.string.activity_user_agreement_venue_title));
			txtUserAgreementContent.setText(this.getString(R.string.activity_user_agreement_venue_content));
			break;
		default:
			break;
		}
	}

	private int selectedType = 0;
}
