/*
 * Bank-card binding screen whose title depends on the launching intent. onCreate reads the
 * optional "ActivityKey" extra: "ChangeCard" picks the change-card title, and any other value
 * picks the normal one. It then fills the display metrics and hands this activity to the listeners
 * for return, card-number typing, card-type picking and next. Those listeners can reach the
 * package-visible fields set here.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.WheelView;

public class BindBankCardActivity extends Activity
{
	RelativeLayout rootLayout;
	TextView leftTitleView;
	TextView rightTitleView;
	TextView confirmView;
	TextView cancelView;
	DisplayMetrics metrics;
	final int maxCardLength=32;
	
	final String[] cardTypes={"储蓄卡","信用卡"};
	/**
	 * Has one row per entry in cardTypes, each with four bank names in the same order.
	 */
	final String[][] bankNames={{"工行","建行","农行","招行"},{"工行","建行","农行","招行"}};
	
	WheelView bankWheel=null;
	WheelView cardTypeWheel=null;
	String activityKey="";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_bankcard);
		getActionBar().hide();
		
		Bundle extras = getIntent().getExtras();
		if(extras!=null)
		{
			// Extras without "ActivityKey" keep the "" default.
			activityKey=extras.getString("ActivityKey", activityKey);
		}
		// Filled before the listeners are attached, so any of them reading metrics sees the real
		// display size.
		metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);				
		
		Button btn_return=findViewById(R.id.btn_bind_bankcard_return);
		Button btn_next = findViewById(R.id.btn_bind_bankcard_complete);
		TextView title_view=findViewById(R.id.tv_bind_bankcard_title);
		TextView name_view=findViewById(R.id.tv_bind_bankcard_name);
		TextView cardtype_view=findViewById(R.id.tv_bind_bankcard_cardtype);
		EditText cardnum_view=findViewById(R.id.ed_bind_bankcard_cardnumber);
		
		// A missing extra leaves activityKey as "", so equals is never called on null here and the
		// normal title is shown.
		if(activityKey.equals("ChangeCard"))
			title_view.setText(getResources().getString(R.string.activity_bind_bankcard_title_Change));
		else
			title_view.setText(getResources().getString(R.string.activity_bind_bankcard_title));
		
		btn_return.setOnClickListener(new BindBankCardCloseListener(this));
		cardnum_view.addTextChangedListener(new CardNumberWatcher(this));
		// The picker gets the card-type text view as well as the activity, so it has a view to act
		// on.
		cardtype_view.setOnClickListener(new BindBankCardPickerClickListener(this,cardtype_view));
		btn_next.setOnClickListener(new BindBankCardNextListener(this));
	}
}
