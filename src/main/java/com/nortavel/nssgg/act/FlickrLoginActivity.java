package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.webservice.FlickrManager;

/**
 * Runs the Flickr sign-in page in a WebView behind a progress dialog. The frob the page ends with
 * is then added as a new account, or used to update the existing one when isReLogin is set.
 */
public class FlickrLoginActivity extends Activity {
	private DialogInterface.OnCancelListener cancelListener = new FlickrLoginCancelListener(this);

	private WebView webView;
	private FlickrManager flickrManager;
	private ProgressDialog progressDialog;
	private boolean isReLogin;
	private String accountName;
	private String frob;

	private ResultCallback loginCallback = new FlickrLoginAccountListener(this);

	ResultCallback callback = new FlickrLoginRefreshListener(this);

	SnsApi loginService;
	SnsCallbackHandler errorHandler;

	boolean progressVisible;
	String progressPrefix;

	/**
	 * The sign-in page reports 100 once more when it has reached the callback URL with the frob;
	 * the frob is taken once, and the account is then signed in with it.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// Runs at most once per sign-in. frob is null until the next line sets it, so further
		// progress reports after the frob is taken do not sign in again. After onDestroy clears
		// progressVisible, nothing here runs.
		if (progressVisible && frob == null && flickrManager.getFrob() != null) {
			frob = flickrManager.getFrob();
			setProgressText(progressPrefix);

			int requestId;
			if (isReLogin) {
				// 16 is the server type that onCreate matches accounts against.
				requestId = loginService.reLogin(16, accountName, frob, loginCallback);
			} else {
				requestId = loginService.login(16, accountName, frob, loginCallback);
			}
			if (requestId < 0) {
				// By now frob is set, so this call only closes the dialog and does not start
				// another sign-in.
				dismissProgress();
				errorHandler.handleSignInError(requestId);
				finish();
			}
		}
	}

	/**
	 * Does nothing after onDestroy clears progressVisible, so a late page callback cannot show a
	 * dialog on a destroyed activity.
	 */
	final void setProgressText(String message) {
		if (progressVisible) {
			// A dialog the user cancelled is no longer showing, so a new one is made rather than
			// shown again.
			if (progressDialog == null || !progressDialog.isShowing()) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				progressDialog = new ProgressDialog(this);
				progressDialog.setOnCancelListener(cancelListener);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.show();
			}
			progressDialog.setMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressVisible = true;

		Intent intent = getIntent();
		isReLogin = intent.getBooleanExtra("isReLogin", false);

		loginService = new SNSManager(this);
		loginService.refresh(new FlickrLoginEmptyListener(this));

		errorHandler = new SnsCallbackHandler(this);

		// A re-login must name the account it renews; a new one is named by the page's user.
		accountName = getString(R.string.settings_page_flickr);
		Account[] accounts = loginService.getAccounts();
		if (isReLogin && accounts != null) {
			for (Account account : accounts) {
				// When several accounts have type 16, the last one in the list gives the name.
				if (account.getServerType() == 16) {
					accountName = account.getAccountName();
				}
			}
		}

		setContentView(R.layout.flickr_login_activity);
		webView = (WebView) findViewById(R.id.flickr_login_webview);

		flickrManager = new FlickrManager();

		progressPrefix = getString(R.string.loading_string);
		// The dialog is up before startAuthorization, so the first page load is covered.
		setProgressText(progressPrefix);
		flickrManager.startAuthorization(webView, new FlickrLoginProgressListener(this), isReLogin, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared before the dialog goes, so any later setProgressText or dismissProgress call
		// from the page or the sign-in reply does nothing.
		progressVisible = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		webView.stopLoading();
		// Replacing the sign-in page leaves the WebView with nothing left to load or run.
		webView.loadUrl("about:blank");

		loginService.clearCache();
	}
}
