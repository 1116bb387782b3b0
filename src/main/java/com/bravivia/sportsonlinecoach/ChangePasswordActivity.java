package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.bravivia.sportsonlinecoach.preferences.LoginPrefs;

/**
 * Password change screen with a check-code field and a ChangePasswordThread guarded by the submitting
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
     * True while a ChangePasswordThread runs; it keeps submitPasswordChange from starting a second one.
     */
    boolean submitting = false;
    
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
	 * Starts at most one ChangePasswordThread at a time. Clearing submitting again is left to code
	 * outside this class, since nothing here resets it after start.
	 */
	public void submitPasswordChange()
	{
		if(!submitting)
		{
			submitting=true;
			new ChangePasswordThread(this).start();
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getActionBar().hide();
        // Reset on every create so a recreated activity can submit again.
        submitting = false;
        setContentView(R.layout.activity_change_password);
        returnButton = findViewById(R.id.activity_change_password_btnReturn);
        passwordEdit = findViewById(R.id.activity_change_password_editPassword);
        passwordConfirmEdit = findViewById(R.id.activity_change_password_editPassword2);
        checkCodeEdit = findViewById(R.id.activity_change_password_editCheck);
        checkButton = findViewById(R.id.activity_change_password_btnCheck);
        confirmButton = findViewById(R.id.activity_change_password_btnConfirm);
        initReturnButton();
        initCheckButton();
        initConfirmButton();
        passwordManager = new LoginPrefs(this);
    }
}
