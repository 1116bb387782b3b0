/*
 * Settings screen with rows for password, cache, version/update, message setting, advice, download
 * and logout. onCreate binds each row to its own listener class. It also shows the size of the
 * ImageLoader.rootDir cache, and either the update version recorded in UpdatePrefs or the
 * installed version name. The dialog helpers build confirmations whose "yes" buttons hand off to
 * confirm listeners, while "no" has no listener and just dismisses. showMessageChoice preselects
 * the option matching the current message text, and request 10009 resets the advice text.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonlinecoach.appinfo.AppVersion;
import com.bravivia.sportsonlinecoach.preferences.UpdatePrefs;
import com.bravivia.sportsonlinecoach.util.FileUtils;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

public class SetActivity extends Activity
{
	//密码 清理缓存 更新判断 关于  退出
    private Button 				 returnButton;

    private RelativeLayout       passwordLayout;
    private RelativeLayout       cacheLayout;	private TextView             cacheText;
    private RelativeLayout       versionLayout;	private TextView             versionText;
    private RelativeLayout       messageLayout;	     TextView             messageText;
    private RelativeLayout       adviceLayout;    private TextView             adviceText;
    private RelativeLayout       downloadLayout;
    private RelativeLayout       exitLayout;
    
    /**
     * The two message options are filled in onCreate. showMessageChoice iterates them, so it must
     * run after onCreate.
     */
    String[]                     messageOptions;	UpdatePrefs updatePrefs;

    

    /**
     * Formats the total size of ImageLoader.rootDir and shows it in the cache row.
     */
    final void showCacheSize() {
    	String size = FileUtils.getFormattedSize(ImageLoader.rootDir);
    	cacheText.setText(size);
    }
    
    private void bindReturnButton() {
    	returnButton.setOnClickListener(new SetBackClickListener(this));
    }
    
    private void bindPasswordLayout() {
    	passwordLayout.setOnClickListener(new ChangePasswordClickListener(this));
    }
    
    private void bindCacheLayout() {
    	cacheLayout.setOnClickListener(new ClearCacheClickListener(this));
    }
    
    
    private void bindVersionLayout() {
    	versionLayout.setOnClickListener(new UpdateClickListener(this));
    }
    
    private void bindMessageLayout() {
    	messageLayout.setOnClickListener(new MessageSettingClickListener(this));
    }
    
    private void bindAdviceLayout() {
    	adviceLayout.setOnClickListener(new AdviceClickListener(this));
    }
    
    private void bindDownloadLayout() {
    	downloadLayout.setOnClickListener(new OpenUrlClickListener(this));
    	
    }
    
    private void bindExitLayout() {
    	exitLayout.setOnClickListener(new LogoutClickListener(this));
    }
    
    
    
    /**
     * Reuses the shared view_dialog_message layout with the cache text. The negative button's null
     * listener just dismisses the dialog.
     */
    final void showClearCacheDialog() {
		AlertDialog.Builder builder = new Builder(SetActivity.this);
		LinearLayout dialogView = (LinearLayout)getLayoutInflater().inflate(R.layout.view_dialog_message, null);
		
		TextView textView = dialogView.findViewById(R.id.tv_view_dialog_message);
		textView.setText(this.getString(R.string.activity_set_dialog_cache));
		
		builder.setView(dialogView);
		
		// Confirming this dialog runs ClearCacheConfirmListener.
		builder.setPositiveButton(this.getString(R.string.yes), new ClearCacheConfirmListener(this));
		builder.setNegativeButton(this.getString(R.string.no), null);
		
		builder.show();
    }
    
    
    /**
     * Same dialog layout with the version text. Confirming hands off to
     * UpdateDownloadConfirmListener.
     */
    final void showVersionDialog() {
		AlertDialog.Builder builder = new Builder(SetActivity.this);
		LinearLayout dialogView = (LinearLayout)getLayoutInflater().inflate(R.layout.view_dialog_message, null);
		
		TextView textView = dialogView.findViewById(R.id.tv_view_dialog_message);
		textView.setText(this.getString(R.string.activity_set_dialog_version));
		
		builder.setView(dialogView);
		
		builder.setPositiveButton(this.getString(R.string.yes), new UpdateDownloadConfirmListener(this));
		builder.setNegativeButton(this.getString(R.string.no), null);
		
		builder.show();
    }

    
    
    final void showMessageChoice()
	{		
		// Finds the option equal to the row's current text. If the row says messageOptions[1],
		// index 1 is preselected, and any text matching neither option falls back to 0.
		int idx = -1;
    	for(int i = 0; i < messageOptions.length; ++i)
    	{
    		if (messageOptions[i].equals(messageText.getText().toString()))
    		{
    			idx = i;
    			break;
    		}
    	}
    	
    	if (idx == -1)
    		idx = 0;	//by default

    	AlertDialog.Builder dialog = new AlertDialog.Builder(SetActivity.this);
    	// The chosen item is handled by ChoiceSelectListener.
    	dialog.setSingleChoiceItems(messageOptions, idx, new ChoiceSelectListener(this));
    	dialog.show();
	}

    
    /**
     * Logout confirmation. Only "yes" reaches LogoutConfirmListener.
     */
    final void showExitDialog() {
  		AlertDialog.Builder builder = new Builder(SetActivity.this);
  		LinearLayout dialogView = (LinearLayout)getLayoutInflater().inflate(R.layout.view_dialog_message, null);
  		
  		TextView textView = dialogView.findViewById(R.id.tv_view_dialog_message);
  		textView.setText(this.getString(R.string.activity_set_dialog_exit));
  		
  		builder.setView(dialogView);
  		
  		builder.setPositiveButton(this.getString(R.string.yes), new LogoutConfirmListener(this));
  		builder.setNegativeButton(this.getString(R.string.no), null);
  		
  		builder.show();
      }
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
		// Resets the advice row to its default text whatever the resultCode, including a cancel.
		case 10009:	//advice
			String text = getString(R.string.activity_set_advice);
			adviceText.setText(text);
			break;
			
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActionBar().hide();

		// UpdatePrefs is created before the version row below reads it.
		updatePrefs = new UpdatePrefs(this);
		setContentView(R.layout.activity_set);
		
		returnButton    = findViewById(R.id.activity_set_btnReturn);
		passwordLayout  = findViewById(R.id.activity_set_RLPassword);
		cacheLayout     = findViewById(R.id.activity_set_RLCache);
		cacheText       = findViewById(R.id.activity_set_txCache);
		versionLayout   = findViewById(R.id.activity_set_RLVersion);
		versionText     = findViewById(R.id.activity_set_txtVersion);
		messageLayout   = findViewById(R.id.activity_set_RLMessage);
		messageText     = findViewById(R.id.activity_set_txtMessage);
		adviceLayout    = findViewById(R.id.activity_set_RLAdvice);
		adviceText      = findViewById(R.id.activity_set_txtAdvice);
		downloadLayout  = findViewById(R.id.activity_set_RLDownload);
		exitLayout      = findViewById(R.id.activity_set_RLExit);
		
		bindReturnButton();
		bindPasswordLayout();
        bindCacheLayout();
        bindVersionLayout();
        bindMessageLayout();
        bindAdviceLayout();
        bindDownloadLayout();
        bindExitLayout();
        
    	messageOptions = new String[2];
    	messageOptions[0] = getString(R.string.activity_set_message1);
    	messageOptions[1] = getString(R.string.activity_set_message2);
    	
        showCacheSize();
  		String verString = AppVersion.getVersionName(this);
		// An empty version name is shown as "1.0".
		if (verString.isEmpty())
			verString = "1.0";

		// A pending update shows the update's version name. Otherwise the installed version is
		// formatted into the set string.
		if (updatePrefs.isUpdateAvailable())
		{
			String text = String.format(getString(R.string.activity_update_version), updatePrefs.getAppUpdateVersionName());
    		versionText.setText(text);
		}else
		{
			String text = String.format(getString(R.string.activity_set_version), verString);
    		versionText.setText(text);
		}
	}
}
