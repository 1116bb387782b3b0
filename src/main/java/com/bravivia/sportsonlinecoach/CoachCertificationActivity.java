/*
 * Coach certification form that edits profile fields and a list of teaching-experience rows, all
 * stored in CoachCertificationPrefs. onCreate first resets the stored data when its saved account
 * differs from the current one. It then fills the fields from the store and builds one row per
 * saved experience. Results from the edit screens, codes 1000 for add, 1001 for delete and 1002
 * for update, change the rows. After each change the whole row list is re-read from the views and
 * written back with saveExperiences. experienceViews and the children of experienceContainer must
 * stay index-aligned, because delete removes the same ID from both.
 */
package com.bravivia.sportsonlinecoach;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.levels.CoachConstants;
import com.bravivia.sportsonlinecoach.preferences.CoachCertificationPrefs;
import com.bravivia.sportsonlinecoach.preferences.UserDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoachCertificationActivity extends BaseActivity
{
	private DisplayMetrics metrics;	
	private LinearLayout experienceContainer=null;	
	private LayoutInflater inflater=null;
	CoachCertificationPrefs profileStore = null;
	private UserDataStore accountManager = null;
	/**
	 * Keeps the raw stored education code, even when it lies outside the range that has a display
	 * name.
	 */
	int education=0;
	/**
	 * Rows in display order; a row's index here is the ID the edit screens return.
	 */
	private List experienceViews = new ArrayList();
	/**
	 * Filled only by loadExperiences; later changes read the text back from the row views instead
	 * of from these lists.
	 */
	private ArrayList experienceContents = new ArrayList();
	private ArrayList experienceDates = new ArrayList();
	private TextView emptyHint = null;

	private void loadExperiences()
	{
		// Each saved entry is a map holding "experience_date" and "experience_content"; the two go
		// into parallel lists at the same index.
		ArrayList savedExperiences = profileStore.getExperiences();
    	if(savedExperiences!=null)
    	{
    		for(int i=0;i<savedExperiences.size();i++)
    		{
    			HashMap map = (HashMap)savedExperiences.get(i);
    			experienceDates.add((String)map.get("experience_date"));
    			experienceContents.add((String)map.get("experience_content"));
    		}
    	}
    	// Rows are built only when both lists are non-empty and the same length. For example, 3
    	// dates and 2 contents only show the empty hint.
    	if(experienceContents.size()<=0
    			||experienceDates.size()<=0
    			||experienceContents.size()!=experienceDates.size())
    	{
    		emptyHint.setVisibility(View.VISIBLE);
    		return;
    	}
    	emptyHint.setVisibility(View.GONE);
    	for(int i=0;i<experienceContents.size();i++)
    	{		
    		LinearLayout layout=(LinearLayout)inflater.inflate(R.layout.view_teach_experience, null);
    		TextView time_view=layout.findViewById(R.id.tv_teach_experience_time);
    		TextView describe_view=layout.findViewById(R.id.tv_teach_experience_describe);
    		View divider_view=layout.findViewById(R.id.view_teach_experience);
    		divider_view.setVisibility(View.VISIBLE);
    		time_view.setText((CharSequence)experienceDates.get(i));
    		describe_view.setText((CharSequence)experienceContents.get(i));
    		experienceContainer.addView(layout);
    		experienceViews.add(layout);
    		// Only the last row hides its divider; with 3 rows, the row at index 2 has no divider.
    		if(i==experienceContents.size()-1)
    		{
    			divider_view.setVisibility(View.INVISIBLE);
    		}
    		// The listener gets the row index and that row's two text views, so it can pass back
    		// which row to change.
    		layout.setOnClickListener(new CoachCertificationExperienceEditThirdListener(this,i,time_view,describe_view));
    	}
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// 1000 appends a new row whose time text is the start, the "to" string and the end joined
		// together.
		if(resultCode==1000)
		{
			String startTime = intent.getExtras().getString("starttime");
			String endTime = intent.getExtras().getString("endtime");
			String describe = intent.getExtras().getString("editcontent");
			LinearLayout layout=(LinearLayout)inflater.inflate(R.layout.view_teach_experience, null);
			TextView time_view=layout.findViewById(R.id.tv_teach_experience_time);
			TextView describe_view=layout.findViewById(R.id.tv_teach_experience_describe);
			
			time_view.setText(startTime+getResources().getString(R.string.activity_teach_experience_to)+endTime);
			describe_view.setText(describe);
			experienceContainer.addView(layout);
			experienceViews.add(layout);
			
			if(experienceViews.size()<=0)
			{
				emptyHint.setVisibility(View.VISIBLE);
			}
			else
			{
				emptyHint.setVisibility(View.GONE);
			}
			
			ArrayList dateList=new ArrayList();
			ArrayList contentList=new ArrayList();
			LinearLayout temp=null;
			// Every divider is reset to visible first, so the old last row gets its divider back.
			// Each listener is rebuilt with the row's current index.
			for(int i=0;i<experienceViews.size();i++)
			{
				temp=(LinearLayout)experienceViews.get(i);
				TextView temp_date=temp.findViewById(R.id.tv_teach_experience_time);
				TextView temp_describe=temp.findViewById(R.id.tv_teach_experience_describe);
				View temp_divider=temp.findViewById(R.id.view_teach_experience);
				temp_divider.setVisibility(View.VISIBLE);						
				// The time text goes into dateList and the description into contentList.
				// saveExperiences receives them in that order.
				dateList.add(temp_date.getText().toString());
				contentList.add(temp_describe.getText().toString());
				if(i==experienceViews.size()-1)
				{
					temp_divider.setVisibility(View.INVISIBLE);
				}
				temp.setOnClickListener(new TeachExperienceEditClickListener(this,i,temp_date,temp_describe));
			}
			// Saves the full list each time, with the row count alongside the parallel date and
			// content lists.
			profileStore.saveExperiences(experienceViews.size(), dateList, contentList);
		}
		else if(resultCode==1001)
		{
			int ID=intent.getExtras().getInt("ID");
			// A negative ID changes nothing and shows a toast.
			if(ID>=0)
			{
				// Removal uses the same index on the container and the list to keep them aligned.
				experienceContainer.removeViewAt(ID);
				experienceViews.remove(ID);
				if(experienceViews.size()<=0)
				{
					emptyHint.setVisibility(View.VISIBLE);
				}
				else
				{
					emptyHint.setVisibility(View.GONE);
				}
				ArrayList dateList=new ArrayList();
				ArrayList contentList=new ArrayList();
				LinearLayout temp=null;
				// Rows after the removed one shift down. After removing index 1 of 3, the old
				// index 2 becomes 1, so each listener is rebuilt with its new index.
				for(int i=0;i<experienceViews.size();i++)
				{
					temp=(LinearLayout)experienceViews.get(i);
					TextView temp_date=temp.findViewById(R.id.tv_teach_experience_time);
					TextView temp_describe=temp.findViewById(R.id.tv_teach_experience_describe);
					View temp_divider=temp.findViewById(R.id.view_teach_experience);
					temp_divider.setVisibility(View.VISIBLE);						
					dateList.add(temp_date.getText().toString());
					contentList.add(temp_describe.getText().toString());
					if(i==experienceViews.size()-1)
					{
						temp_divider.setVisibility(View.INVISIBLE);
					}
					temp.setOnClickListener(new CoachCertificationExperienceEditListener(this,i,temp_date,temp_describe));
				}
				profileStore.saveExperiences(experienceViews.size(), dateList, contentList);
			}
			else
			{
				Toast.makeText(this, "ID IS:"+ID+",ID 错误，删除失败  ", Toast.LENGTH_SHORT).show();
			}
		}
		else if(resultCode==1002)
		{
			int ID=intent.getExtras().getInt("ID");
			if(ID>=0)
			{
				String startTime = intent.getExtras().getString("starttime");
				String endTime = intent.getExtras().getString("endtime");
				String describe = intent.getExtras().getString("editcontent");
				// 1002 edits the existing row views in place; no row is added or moved.
				LinearLayout layout=(LinearLayout)experienceViews.get(ID);
				TextView time_view=layout.findViewById(R.id.tv_teach_experience_time);
				TextView describe_view=layout.findViewById(R.id.tv_teach_experience_describe);
				
				time_view.setText(startTime+getResources().getString(R.string.activity_teach_experience_to)+endTime);
				describe_view.setText(describe);
				
				ArrayList dateList=new ArrayList();
				ArrayList contentList=new ArrayList();
				LinearLayout temp=null;
				for(int i=0;i<experienceViews.size();i++)
				{
					temp=(LinearLayout)experienceViews.get(i);
					TextView temp_date=temp.findViewById(R.id.tv_teach_experience_time);
					TextView temp_describe=temp.findViewById(R.id.tv_teach_experience_describe);
					View temp_divider=temp.findViewById(R.id.view_teach_experience);
					temp_divider.setVisibility(View.VISIBLE);						
					dateList.add(temp_date.getText().toString());
					contentList.add(temp_describe.getText().toString());
					if(i==experienceViews.size()-1)
					{
						temp_divider.setVisibility(View.INVISIBLE);
					}
					temp.setOnClickListener(new CoachCertificationExperienceEditAltListener(this,i,temp_date,temp_describe));
				}
				profileStore.saveExperiences(experienceViews.size(), dateList, contentList);
			}
			else
			{
				Toast.makeText(this, "ID IS:"+ID+",ID 错误，删除失败  ", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_certification1);
		getActionBar().hide();

		profileStore = new CoachCertificationPrefs(this);
        accountManager = new UserDataStore(this);
        String currentAccount = accountManager.getAccount();
		String previousAccount = profileStore.getString("account");
		// A stored account that differs from the current one makes initAccount run before any
		// field is read from the store.
		if(!previousAccount.equals(currentAccount))
		{
			profileStore.initAccount(currentAccount);
		}
		
		metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);				
		inflater=LayoutInflater.from(this);
		
		Button return_btn=findViewById(R.id.btn_certification_data_return);
		Button add_btn=findViewById(R.id.btn_certification_data_add);
		Button next_btn=findViewById(R.id.btn_certification_data_next);
		TextView education_view=findViewById(R.id.tv_certification_data_educaiton);
		emptyHint=findViewById(R.id.tv_certification_data_info);
		experienceContainer=findViewById(R.id.linearlayout_certification_data_teach_experience);
		EditText sign_edit=findViewById(R.id.ed_certification_data_sign);
		EditText school_edit=findViewById(R.id.ed_certification_data_school);
		EditText profession_edit=findViewById(R.id.ed_certification_data_profession);
		EditText teach_age_edit=findViewById(R.id.ed_certification_data_teach_time);
		
		sign_edit.setText(profileStore.getString("signature"));
		int edu = profileStore.getInt("education");
		education=edu;	  
		// Codes 1 to 3 map to EDUCATION_NAMES[edu-1], so 2 shows entry 1; any other code shows
		// blank text.
		if((edu>=1)&&(edu<4))
		{
			education_view.setText(CoachConstants.EDUCATION_NAMES[edu-1]);
		}  
		else
		{
			education_view.setText("");
		}
		school_edit.setText(profileStore.getString("school"));
		profession_edit.setText(profileStore.getString("major"));
		int age = profileStore.getInt("teach_age");
		// A negative stored teaching age shows an empty field instead of a number.
		if(age >=0)
		{
			teach_age_edit.setText(String.valueOf(age));
		}
		else
		{
			teach_age_edit.setText("");
		}
		
		// This call must come after inflater, emptyHint and experienceContainer are set, because
		// loadExperiences uses all three.
		loadExperiences();
		
		sign_edit.addTextChangedListener(new SignatureWatcher(this));
		school_edit.addTextChangedListener(new SchoolWatcher(this));
		profession_edit.addTextChangedListener(new MajorWatcher(this));
		teach_age_edit.addTextChangedListener(new TeachAgeWatcher(this));
		return_btn.setOnClickListener(new CoachCertificationCloseListener(this));
		add_btn.setOnClickListener(new CoachCertificationAddExperienceClickListener(this));
		education_view.setOnClickListener(new CoachEducationClickListener(this,education_view));
		next_btn.setOnClickListener(new CoachCertificationNextClickListener(this));
	}
}
