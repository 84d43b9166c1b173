/*
 * Signs in an account through Facebook. onCreate starts authorization, and
 * FacebookClient2.fillAccount turns the returned bundle into an Account. The account name and
 * login key then go to api.login, or to api.reLogin when the isReLogin extra is set. A cancelable
 * progress dialog shows meanwhile. A negative request ID dismisses it, reports a sign-in error and
 * finishes the activity.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nortavel.social.SNSManager;
import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.webservice.FacebookClient2;

public class FacebookLoginActivity extends Activity {
	private DialogInterface.OnCancelListener cancelListener = new FacebookLoginCancelListener(this);
	
	private FacebookClient2 facebookClient;
	private ProgressDialog progressDialog;
	private boolean isReLogin;
	
	SnsCallbackHandler callbackHandler;
	
	private ResultCallback addAccountCallback = new FacebookLoginAddAccountCallback(this);	
	
	ResultCallback refreshCallback = new FacebookLoginRefreshCallback(this);
	
	SnsApi api;
	
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Receives the authorization extras. It creates the dialog only if none is showing and sets
	 * the loading message in either case.
	 */
	final void handleLoginBundle(Bundle bundle) {
		String message = "values:" + bundle;
    	Account account = new Account();
		facebookClient.fillAccount(account, bundle);

		if (progressDialog == null || !progressDialog.isShowing()) {
			dismissProgressDialog();

			progressDialog = new ProgressDialog(this);
			progressDialog.setOnCancelListener(cancelListener);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		
		progressDialog.setMessage(getString(R.string.loading_string));
		
		int requestId;
		if (isReLogin) {
			requestId = api.reLogin(1, account.getAccountName(), account.getLoginKey(), addAccountCallback);
		} else {
			requestId = api.login(1, account.getAccountName(), account.getLoginKey(), addAccountCallback);
		}
		if (requestId < 0) {
			dismissProgressDialog();
			callbackHandler.handleSignInError(requestId);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String message = "FacebookLoginActivity onActivityResult [" + requestCode + ", " + resultCode + "]";
		
		// Handles only request code 3283 with a data intent. Extras holding access_token go
		// straight to handleLoginBundle; anything else goes to FacebookClient2. Any other code, or
		// null data, finishes the activity.
		if (requestCode == 3283 && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null && extras.containsKey("access_token")) {
				message = "onActivityResult get bundle from extra:" + extras;
				handleLoginBundle(extras);
			} else {
				message = "onActivityResult get data from intent:" + data;
				facebookClient.handleActivityResult(requestCode, resultCode, data);
			}
		} else {
			finish();
		}

	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        // Defaults to false, which selects login over reLogin.
        isReLogin = intent.getBooleanExtra("isReLogin", false);

        api = new SNSManager(this);
		facebookClient = new FacebookClient2();
		
		callbackHandler = new SnsCallbackHandler(this);
		
		api.refresh(new FacebookLoginNoopCallback(this));
		
        facebookClient.authorize(this, new FacebookLoginListener(this));

    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	api.clearCache();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		String message = "onKeyDown:" + keyCode + "," + event;
		
		return super.onKeyDown(keyCode, event);
	}
}
