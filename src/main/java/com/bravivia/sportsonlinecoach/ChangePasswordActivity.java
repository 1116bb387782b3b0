package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.bravivia.sportsonlinecoach.preferences.LoginPrefs;

/**
 * Password change screen with a check-code field and a countdown thread guarded by the counting
 * flag.
 */
public class ChangePasswordActivity extends Activity
{
	private Button returnButton;
	EditText passwordEdit;
    EditText passwordConfirmEdit;
    private EditText checkCodeEdit;
    private Button checkButton;
    private Button confirmButton;
    LoginPrefs passwordManager;
    ChangePasswordHandler handler = new ChangePasswordHandler(this);
    /**
     * True while a countdown thread runs; it keeps startCountdown from starting a second one.
     */
    boolean counting = false;
    
    private void initReturnButton()
    {
        returnButton.setOnClickListener(new ChangePasswordCloseListener(this));
    }

    private void initCheckButton()
    {
        checkButton.setOnClickListener(new ChangePasswordNoOpListener(this));
    }

    private void initConfirmButton()
    {
        confirmButton.setOnClickListener(new ChangePasswordSubmitListener(this));
    }
    
	/**
	 * Starts at most one countdown thread at a time. Clearing counting again is left to code
	 * outside this class, since nothing here resets it after start.
	 */
	public void startCountdown()
	{
		if(!counting)
		{
			counting=true;
			new ChangePasswordThread(this).start();
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getActionBar().hide();
        // Reset on every create so a recreated activity can start a countdown again.
        counting = false;
        setContentView(R.layout.activity_change_password);
        returnButton = (Button)findViewById(R.id.activity_change_password_btnReturn);
        passwordEdit = (EditText)findViewById(R.id.activity_change_password_editPassword);
        passwordConfirmEdit = (EditText)findViewById(R.id.activity_change_password_editPassword2);
        checkCodeEdit = (EditText)findViewById(R.id.activity_change_password_editCheck);
        checkButton = (Button)findViewById(R.id.activity_change_password_btnCheck);
        confirmButton = (Button)findViewById(R.id.activity_change_password_btnConfirm);
        initReturnButton();
        initCheckButton();
        initConfirmButton();
        passwordManager = new LoginPrefs(this);
    }
}
