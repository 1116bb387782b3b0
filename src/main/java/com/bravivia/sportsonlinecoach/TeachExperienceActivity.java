/*
 * Runs a form for creating or editing one teaching-experience entry. When the launch intent has
 * extras, the entry is in edit mode: onCreate splits the "times" extra into start and end strings
 * and into start_date/end_date year, month and day arrays, fills the description, and shows a
 * cancel button that offers deletion. Without extras the cancel button is hidden. The complete
 * button saves only when both dates have been picked and the description is non-empty; the return
 * button either leaves straight away (empty text) or asks before discarding. Date picking is
 * handled by TeachExperienceDateClickListener, which gets this activity and both date views.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.WheelView;

import java.util.Calendar;

/**
 * Edits one teaching-experience entry. Result codes: 1000 new entry saved, 1002 edited entry saved
 * (both with ID, starttime, endtime, editcontent), 1001 deleted (ID), 9 left with empty text (ID).
 */
public class TeachExperienceActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_teach_experience);
		this.getActionBar().hide();
		// Screen metrics are captured once here and kept in a package-private field.
		displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		Button btnTeachExperienceReturn = this
				.findViewById(R.id.btn_teach_experience_return);
		Button btnTeachExperienceCancel = this
				.findViewById(R.id.btn_teach_experience_cancel);
		Button btnTeachExperienceComplete = this
				.findViewById(R.id.btn_teach_experience_complete);
		final TextView tvTeachExperienceStartTime = this
				.findViewById(R.id.tv_teach_experience_starttime);
		final TextView tvTeachExperienceEndTime = this
				.findViewById(R.id.tv_teach_experience_endtime);
		final EditText edTeachExperience = this
				.findViewById(R.id.ed_teach_experience);
		// A null bundle means a new entry. The same bundle value later chooses the save result
		// code and whether the cancel button shows.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			// Any exception here, such as a missing "times" extra or a separator that is not found
			// (indexOf returns -1, so substring throws), is only printed. The rest of edit setup
			// is then skipped, including showing and wiring the cancel button.
			try
			{
				// Bundle.getInt yields 0 when "ID" is missing.
				experienceId = bundle.getInt("ID");
				String times = bundle.getString("times");
				// The end date starts one character after the separator, so the separator must be
				// a single character. For example, with "2010-03-05" before the separator at index
				// 10, the end date starts at index 11.
				int to = times.indexOf(this.getResources().getString(
						R.string.activity_teach_experience_to));
				String startDate = times.substring(0, to);
				String endDate = times.substring(to + 1, times.length());
				tvTeachExperienceStartTime.setText(startDate);
				tvTeachExperienceEndTime.setText(endDate);
				// Fixed positions expect yyyy?MM?dd with one-character separators. For example,
				// "2010-03-05" gives year 2010, month 3 and day 5.
				start_date[0] = Integer.parseInt(startDate.substring(0, 4));
				start_date[1] = Integer.parseInt(startDate.substring(5, 7));
				start_date[2] = Integer.parseInt(startDate.substring(8));
				end_date[0] = Integer.parseInt(endDate.substring(0, 4));
				end_date[1] = Integer.parseInt(endDate.substring(5, 7));
				end_date[2] = Integer.parseInt(endDate.substring(8));
				edTeachExperience.setText(bundle.getString("describe"));
				btnTeachExperienceCancel.setVisibility(View.VISIBLE);
				btnTeachExperienceCancel
						.setOnClickListener(new OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								// The button roles are swapped from their labels: the positive
								// button, labelled No, only closes the dialog, while the negative
								// button, labelled Yes, deletes the entry.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										TeachExperienceActivity.this);
								builder.setTitle(
										TeachExperienceActivity.this
												.getResources()
												.getString(
														R.string.activity_teach_experience_deletTip))
										.setMessage(
												TeachExperienceActivity.this
														.getResources()
														.getString(
																R.string.activity_teach_experience_alreadyDelete))
										.setCancelable(false)
										.setPositiveButton(
												TeachExperienceActivity.this
														.getResources()
														.getString(
																R.string.activity_teach_experience_No),
												new DialogInterface.OnClickListener()
												{

													@Override
													public void onClick(
															DialogInterface dialog,
															int which)
													{
														dialog.dismiss();
													}
												})
										.setNegativeButton(
												TeachExperienceActivity.this
														.getResources()
														.getString(
																R.string.activity_teach_experience_Yes),
												new DialogInterface.OnClickListener()
												{

													@Override
													public void onClick(
															DialogInterface dialog,
															int which)
													{
														dialog.dismiss();
														// The keyboard is hidden before finishing so that it
														// does not stay on screen over the caller.
														InputMethodManager imm = (InputMethodManager) TeachExperienceActivity.this
																.getSystemService(INPUT_METHOD_SERVICE);
														imm.hideSoftInputFromWindow(
																edTeachExperience
																		.getWindowToken(),
																0); // 强制隐藏键盘
														Intent intent = new Intent();
														intent.putExtra("ID",
																experienceId);
														// Code 1001 returns only the id, for the caller to
														// remove the entry.
														TeachExperienceActivity.this
																.setResult(
																		1001,
																		intent);
														TeachExperienceActivity.this
																.finish();
													}
												}).show();
							}
						});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// New entries have nothing to delete, so the button is hidden but still keeps its
			// space in the layout.
			btnTeachExperienceCancel.setVisibility(View.INVISIBLE);
		}
		btnTeachExperienceReturn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// With empty text the screen finishes at once with code 9. For a new entry the ID
				// sent back is -1.
				if (TextUtils.isEmpty(edTeachExperience.getText().toString()))
				{
					Intent intent = new Intent();
					intent.putExtra("ID", experienceId);
					TeachExperienceActivity.this.setResult(9, intent);
					TeachExperienceActivity.this.finish();
				}
				else
				{
					// When text is present, Yes (the negative button) finishes without setResult,
					// so the caller receives RESULT_CANCELED and no data.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TeachExperienceActivity.this);
					AlertDialog alertdialog = builder
							.setTitle(
									TeachExperienceActivity.this
											.getResources()
											.getString(
													R.string.activity_teach_experience_backTip))
							.setMessage(
									TeachExperienceActivity.this
											.getResources()
											.getString(
													R.string.activity_teach_experience_alreadySave))
							.setCancelable(false)
							.setPositiveButton(
									TeachExperienceActivity.this
											.getResources()
											.getString(
													R.string.activity_teach_experience_No),
									new DialogInterface.OnClickListener()
									{

										@Override
										public void onClick(
												DialogInterface dialog,
												int which)
										{
											dialog.dismiss();
										}
									})
							.setNegativeButton(
									TeachExperienceActivity.this
											.getResources()
											.getString(
													R.string.activity_teach_experience_Yes),
									new DialogInterface.OnClickListener()
									{

										@Override
										public void onClick(
												DialogInterface dialog,
												int which)
										{
											dialog.dismiss();
											InputMethodManager imm = (InputMethodManager) TeachExperienceActivity.this
													.getSystemService(INPUT_METHOD_SERVICE);
											imm.hideSoftInputFromWindow(
													edTeachExperience
															.getWindowToken(),
													0); // 强制隐藏键盘
											TeachExperienceActivity.this
													.finish();
										}
									}).show();
				}
			}
		});
		btnTeachExperienceComplete.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A date view still showing the "please select" resource text counts as not
				// chosen. Both dates and the description must be set before anything is returned.
				if (!(tvTeachExperienceStartTime.getText().toString()
						.equals(TeachExperienceActivity.this.getResources()
								.getString(
										R.string.activity_teach_experience_please_select)))
						&& !(tvTeachExperienceEndTime.getText().toString()
								.equals(TeachExperienceActivity.this
										.getResources().getString(
												R.string.activity_teach_experience_please_select)))
						&& !(TextUtils.isEmpty(edTeachExperience.getText()
								.toString())))
				{
					InputMethodManager imm = (InputMethodManager) TeachExperienceActivity.this
							.getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							edTeachExperience.getWindowToken(), 0); // 强制隐藏键盘
					Intent intent = new Intent();
					intent.putExtra("ID", experienceId);
					// Callers join the dates with the "至" separator this screen splits on when
					// reopened. A new record (no extras) returns 1000, an edited one 1002.
					intent.putExtra("starttime", tvTeachExperienceStartTime
							.getText().toString());
					intent.putExtra("endtime", tvTeachExperienceEndTime.getText().toString());
					intent.putExtra("editcontent", edTeachExperience.getText()
							.toString());
					TeachExperienceActivity.this.setResult(bundle == null ? 1000 : 1002, intent);
					TeachExperienceActivity.this.finish();
				}
				else
				{
					// Any missing field shows a single-button dialog that only closes itself,
					// leaving the form open.
					new AlertDialog.Builder(TeachExperienceActivity.this)
							.setTitle(
									TeachExperienceActivity.this.getResources()
											.getString(
													R.string.activity_teach_experience_saveTip))
							.setMessage(
									TeachExperienceActivity.this.getResources()
											.getString(
													R.string.activity_teach_experience_fill_full))
							.setCancelable(false)
							.setPositiveButton(
									TeachExperienceActivity.this.getResources()
											.getString(
													R.string.activity_teach_experience_YES),
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog,
												int which)
										{
											dialog.dismiss();
										}
									}).show();
				}
			}
		});
		// One listener serves both date views and is given both, plus this activity.
		TeachExperienceDateClickListener dateClickListener = new TeachExperienceDateClickListener(this,
				tvTeachExperienceStartTime, tvTeachExperienceEndTime);
		tvTeachExperienceStartTime.setOnClickListener(dateClickListener);
		tvTeachExperienceEndTime.setOnClickListener(dateClickListener);
	}

	/**
	 * Compares dates field by field: year, then month, then day. It returns true when the start is
	 * the same day as the end or later. For example, 2012-05-10 against 2012-05-10 gives true, and
	 * 2012-05-09 against 2012-05-10 gives false.
	 */
	final boolean isDateNotBefore(int startYear, int startMonth,
			int startDay, int endYear, int endMonth, int endDay)
	{
		if (startYear > endYear)
			return true;
		if (startYear == endYear && startMonth > endMonth)
			return true;
		if (startYear == endYear && startMonth == endMonth
				&& startDay >= endDay)
			return true;
		return false;
	}

	DisplayMetrics displayMetrics;
	TextView yearLabel;
	TextView monthLabel;
	TextView dayLabel;
	RelativeLayout rootLayout;

	TextView confirmText;
	TextView cancelText;
	private final int lengthOfDescribe = 32;
	/**
	 * Read from the calendar once, when the activity object is constructed.
	 */
	final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * 系统最早运动时间
	 */
	final int minYear = currentYear - 45;

	WheelView dayWheel = null;
	WheelView monthWheel = null;
	WheelView yearWheel = null;
	/**
	 * Holds year, month and day in that order. It is filled only in edit mode and stays all zeros
	 * for a new entry.
	 */
	int[] start_date = new int[3];
	int[] end_date = new int[3];
	boolean changed = false;

	/**
	 * Stays -1 for a new entry and is sent back under "ID" for every result code.
	 */
	int experienceId = -1;
}
