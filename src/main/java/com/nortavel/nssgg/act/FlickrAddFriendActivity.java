/*
 * Loads the Flickr friend page for the PEOPLE_ID extra into a WebView through FlickrManager and
 * shows a cancelable loading dialog meanwhile. The active flag is true from onCreate until
 * onDestroy. showProgress does nothing outside that span, so no dialog can appear after
 * destruction.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.nortavel.social.R;
import com.nortavel.nssgg.webservice.FlickrManager;
import com.nortavel.nssgg.webservice.FriendPageListener;

public class FlickrAddFriendActivity extends Activity {
    private WebView webView;
    private FlickrManager flickrManager;
    
    private String peopleId;
       
    private FriendPageListener friendListener = new FlickrAddFriendListener(this);
    
	private ProgressDialog progressDialog;
	private DialogInterface.OnCancelListener cancelListener = new FlickrAddFriendCancelListener(this);

    /**
     * active spans onCreate to onDestroy; resumed spans onResume to onPause.
     */
    boolean active;
    boolean resumed;
    String loadingMessage;
    
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Creates the dialog only when none is showing and updates its message on every call, so a
	 * second call with new text reuses the open dialog.
	 */
	final void showProgress(String message) {
		if (active) {
			if (progressDialog == null || !progressDialog.isShowing()) {
				dismissProgressDialog();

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        active = true;

        Intent intent = this.getIntent();
        peopleId = intent.getStringExtra("PEOPLE_ID");

        setContentView(R.layout.flickr_add_friend_activity);
        webView = (WebView) findViewById(R.id.flickr_add_friend_webview);

        flickrManager = new FlickrManager();

        loadingMessage = getResources().getString(R.string.loading_string);
        showProgress(loadingMessage);
        flickrManager.loadFriendPage(webView, friendListener, peopleId);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	active = false;
    	dismissProgressDialog();
    	// Pauses this view and stops loading, then loads a blank page, so the page cannot keep
    	// running or call back after the screen is gone.
    	webView.onPause();
        webView.stopLoading();
        webView.loadUrl("about:blank");
    }

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}
}
