/*
 * Shows a sign-in dialog for one service type given in the intent, either adding a new account or
 * signing in again to an existing one. onCreate sets the title from the service type, configures
 * the username and password fields, and, when signing in again, fills in and locks the stored
 * account name for that type. startSignIn shows a progress dialog, cancels pending work, and
 * starts login or reLogin with signInCallback. An immediate negative result closes the dialog and
 * goes to errorHandler. onDestroy dismisses any dialog and clears the account cache.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.data.Account;

public class SignInDialogActivity extends Activity {

	SnsApi accountManager;
	SnsCallbackHandler errorHandler;
	ProgressDialog progressDialog;

	private TextView titleView;
	EditText accountInput, passwordInput;
	private Button confirmButton, cancelButton, forgetButton;

	/**
	 * Chooses reLogin over login in startSignIn and locks the account field in onCreate.
	 */
	boolean isReLogin;
	private String titleText;
	/**
	 * Defaults to -1 when the intent has no value. No title branch matches -1, so titleText stays
	 * null in that case.
	 */
	int signServiceType;

	ResultCallback signInSuccessCallback = new SignInRefreshListener(this);
	ResultCallback signInCallback = new AddAccountListener(this);
	ResultCallback removeAccountCallback = new RemoveAccountListener(this);

	/**
	 * The dialog is not cancelable, so the user cannot dismiss it while a sign-in is in flight. A
	 * non-zero status means work is still pending, and it is cancelled first so only this request
	 * runs. Success or a later failure arrives through signInCallback. Only a negative result
	 * returned at once is handled here.
	 */
	static void startSignIn(SignInDialogActivity activity, String account, String password) {
		if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}

			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading_string));
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(false);
		}

		activity.progressDialog.show();

		if (activity.accountManager.getStatus() != 0) {
			activity.accountManager.cancelAll();
		}

		int result;

		if (activity.isReLogin) {
			result = activity.accountManager.reLogin(activity.signServiceType, account, password, activity.signInCallback);
		} else {
			result = activity.accountManager.login(activity.signServiceType, account, password, activity.signInCallback);
		}

		if (result < 0) {
			String message = "SignIn unsuccess error code:" + result;
			activity.progressDialog.dismiss();
			activity.errorHandler.handleResult(result);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int i, j;

		setContentView(R.layout.sign_in_dialog);

		accountManager = new SNSManager(this);
		accountManager.refresh(new SignInNoopListener(this));

		errorHandler = new SnsCallbackHandler(this);

		Intent intent;

		intent = getIntent();
		signServiceType = intent.getIntExtra("signServiceType", -1);
		isReLogin = intent.getBooleanExtra("isReLogin", false);

		String message = "SignInDialogActivity service_type:" + signServiceType;

		if (signServiceType == 1) {
			titleText = getResources().getString(R.string.settings_page_facebook);
		} else if (signServiceType == 2) {
			titleText = getResources().getString(R.string.settings_page_twitter);
		} else if (signServiceType == 4) {
			titleText = getResources().getString(R.string.settings_page_plurk);
		} else if (signServiceType == 16) {
			titleText = getResources().getString(R.string.settings_page_flickr);
		}

		this.titleView = (TextView) findViewById(R.id.SigninHeadText);
		accountInput = (EditText) findViewById(R.id.SigninUsername);
		passwordInput = (EditText) findViewById(R.id.SigninPassword);
		forgetButton = (Button) findViewById(R.id.CreateAccountButton);
		confirmButton = (Button) findViewById(R.id.SigninOKButton);
		cancelButton = (Button) findViewById(R.id.SigninCancelButton);

		titleView.setText(titleText);

		accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// 重新登录时预填并锁定已有账号
		if (isReLogin) {
			Account[] accounts = accountManager.getAccounts();
			if (accounts != null) {
				for (i = 0, j = accounts.length; i < j; ++i) {
					// Takes the first account whose server type matches. Locking the field keeps
					// the user on that account, and the link button is hidden because it does not
					// apply when signing in again.
					if (accounts[i].getServerType() == signServiceType) {
						accountInput.setText(accounts[i].getAccountName());
						accountInput.setEnabled(false);
						accountInput.setFocusable(false);
						forgetButton.setVisibility(View.GONE);
						break;
					}
				}
			}
		}

		confirmButton.setOnClickListener(new SignInSubmitClickListener(this));
		cancelButton.setOnClickListener(new SignInCancelClickListener(this));
		forgetButton.setOnClickListener(new RegisterLinkClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so no window is left attached to the
		// activity as it is destroyed.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		accountManager.clearCache();

		super.onDestroy();
	}
}
