/*
 * Shows the post passed in the "POST" parcelable extra in a list with a SubPostListAdapter, and
 * binds an image service found by an intent action. The imageService field starts null and is
 * filled elsewhere. In onDestroy, if that field is set, the activity deletes the photo at
 * imageService.url through its payload, then unbinds.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.PostListView;
import com.nortavel.nssgg.ui.SubPostListAdapter;

public class PostDialogActivity extends Activity {

	private Post currentPost;
	private PostListView postListView;
	private SnsApi dataManager;
	SubPostListAdapter postAdapter;

	private ServiceConnection imageServiceConnection;
    ImageInfo imageService = null;

	public PostDialogActivity()
	{
		super();
		// Created in the constructor so that the same connection object is available to both
		// bindService and unbindService.
		imageServiceConnection = new PostServiceConnection(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = new SNSManager(this);

		// Null if the launching intent carries no "POST" extra.
		Post topPost = getIntent().getParcelableExtra("POST");

		this.currentPost = topPost;

		setContentView(R.layout.dialogpost);
		postListView = (PostListView) findViewById(R.id.postlist);
		postAdapter = new SubPostListAdapter(this, this.dataManager, postListView);
		postAdapter.dismissProgress();
		postListView.setAdapter(postAdapter);

		

    	// An implicit intent resolved by its action string, not by a component class.
    	Intent serviceIntent  = new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE");

    	// Start the service by intent
    	this.bindService(serviceIntent, imageServiceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        if (imageService != null) {
        		try {
					imageService.payload.deletePhoto(imageService.url);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
        }
		
		// Unbinding is skipped while imageService is null, even though binding was requested in
		// onCreate.
		if ((imageServiceConnection != null) && (imageService != null))
		{
			unbindService(imageServiceConnection);
		}
	}

	protected void onPause() { super.onPause(); }

	protected void onResume() { super.onResume(); }
}
