/*
 * Shows four account rows and enables the start button according to which accounts are linked and
 * which are wanted. Accounts are identified by the bits 1, 2, 4 and 16. The intent extra
 * LOGIN_ACCOUNT_CANDIDATE is a mask of those bits that hides the rows not asked for.
 * refreshButtons recomputes the row texts, the icons and the start button's state from
 * AccountManager.hasAccount. It runs at the end of onCreate and on every resume, and one click
 * listener serves all five buttons.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.actions.AccountManager;

public class LoginActivity extends Activity {
	private ImageView icon1;
	private ImageView icon2;
	private ImageView icon3;
	private ImageView icon4;
	private ViewGroup row1;
	private ViewGroup row2;
	private ViewGroup row3;
	private ViewGroup row4;
	private Context appContext;
	/**
	 * Mask of wanted account bits from the launching intent; 0 means no restriction.
	 */
	private int candidateMask = 0;
	Button account1Button;
	Button account2Button;
	Button account3Button;
	Button account4Button;
	Button loginButton;
	AccountManager accountChecker;
	BroadcastReceiver accountChangedReceiver;
	private View.OnClickListener loginClickListener;
	private SnsApi accountManager;

	public LoginActivity() {
		this.accountChangedReceiver = new AccountChangedReceiver(this);
		this.loginClickListener = new LoginOptionClickListener(this); 
	}

	/**
	 * With mask 0 the start button is enabled if any account is linked; otherwise only if a linked
	 * account's bit is in the mask. For mask 6 (2|4), with only account 1 linked, it stays
	 * disabled; linking account 4 enables it.
	 */
	final void refreshButtons() {
		boolean flag1 = this.accountChecker.hasAccount(1);
		boolean flag2 = this.accountChecker.hasAccount(2);
		boolean flag3 = this.accountChecker.hasAccount(4);
		boolean flag4 = this.accountChecker.hasAccount(16);
		if(this.candidateMask == 0){
			if(!flag1 && !flag2 && !flag3 && !flag4){
				this.loginButton.setEnabled(false);
			}else{
				this.loginButton.setEnabled(true);
			}
		}else{
			if(flag1 && (this.candidateMask & 1)!=0){
				this.loginButton.setEnabled(true);
			}else if(flag2 && (this.candidateMask & 2)!=0){
				this.loginButton.setEnabled(true);
			}else if(flag3 && (this.candidateMask & 4)!=0){
				this.loginButton.setEnabled(true);
			}else if(flag4 && (this.candidateMask & 16)!=0){
				this.loginButton.setEnabled(true);
			}else{
				this.loginButton.setEnabled(false);
			}
		}

		// Each row shows done and an active icon when its account is linked, or not yet and an
		// inactive icon, whatever the mask.
		if(flag1){
			this.account1Button.setText(R.string.app_done);
			this.icon1.setImageResource(R.drawable.facebook_01_active);
		}else{
			this.account1Button.setText(R.string.app_not_yet);
			this.icon1.setImageResource(R.drawable.facebook_01_inactive);
		}

		if(flag2){
			this.account2Button.setText(R.string.app_done);
			this.icon2.setImageResource(R.drawable.twitter_01_active);
		}else{
			this.account2Button.setText(R.string.app_not_yet);
			this.icon2.setImageResource(R.drawable.twitter_01_inactive);
		}


		if(flag3){
			this.account3Button.setText(R.string.app_done);
			this.icon3.setImageResource(R.drawable.plurk_01_active);
		}else{
			this.account3Button.setText(R.string.app_not_yet);
			this.icon3.setImageResource(R.drawable.plurk_01_inactive);
		}


		if(flag4){
			this.account4Button.setText(R.string.app_done);
			this.icon4.setImageResource(R.drawable.flickr_01_active);
		}else{
			this.account4Button.setText(R.string.app_not_yet);
			this.icon4.setImageResource(R.drawable.flickr_01_inactive);
		}


	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appContext = getApplicationContext();
		// The account source is created and refreshed before accountChecker wraps it, and
		// accountChecker must exist before refreshButtons first runs.
		this.accountManager = new SNSManager(this.appContext);
		accountManager.refresh(new LoginCompleteListener(this));
		this.accountChecker = new AccountManager(this , this.accountManager);
		setContentView(R.layout.login);
		this.loginButton = ((Button)findViewById(R.id.login_start_button));
		this.account1Button = ((Button)findViewById(R.id.login_button_facebook));
		this.account2Button = ((Button)findViewById(R.id.login_button_twitter));
		this.account3Button = ((Button)findViewById(R.id.login_button_plurk));
		this.account4Button = ((Button)findViewById(R.id.login_button_flickr));
		this.icon1 = ((ImageView)findViewById(R.id.login_imageview_facebook));
		this.icon2 = ((ImageView)findViewById(R.id.login_imageview_twitter));
		this.icon3 = ((ImageView)findViewById(R.id.login_imageview_plurk));
		this.icon4 = ((ImageView)findViewById(R.id.login_imageview_flickr));
		this.row1 = ((ViewGroup)findViewById(R.id.login_facebook_wrapper));
		this.row2 = ((ViewGroup)findViewById(R.id.login_twitter_wrapper));
		this.row3 = ((ViewGroup)findViewById(R.id.login_plurk_wrapper));
		this.row4 = ((ViewGroup)findViewById(R.id.login_flickr_wrapper));

		this.account1Button.setOnClickListener(loginClickListener); 
		this.account2Button.setOnClickListener(loginClickListener); 
		this.account3Button.setOnClickListener(loginClickListener); 
		this.account4Button.setOnClickListener(loginClickListener); 
		this.loginButton.setOnClickListener(this.loginClickListener); 

		Intent intent = getIntent();
		// A missing extra gives 0, which leaves row visibility as the layout sets it. With mask 5
		// (1|4), rows 1 and 3 show and rows 2 and 4 are hidden.
		this.candidateMask = intent.getIntExtra("LOGIN_ACCOUNT_CANDIDATE", 0);
		if(this.candidateMask != 0){
			if((this.candidateMask&1)==0){
				this.row1.setVisibility(View.GONE);
			}else{
				this.row1.setVisibility(View.VISIBLE);
			}
			if((this.candidateMask&2)==0){
				this.row2.setVisibility(View.GONE);
			}else{
				this.row2.setVisibility(View.VISIBLE);
			}
			if((this.candidateMask&4)==0){
				this.row3.setVisibility(View.GONE);
			}
			else{
				this.row3.setVisibility(View.VISIBLE);
			}
			if((this.candidateMask&16)==0){
				this.row4.setVisibility(View.GONE);
			}
			else{
				this.row4.setVisibility(View.VISIBLE);
			}
		}


		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
		// The receiver stays registered until onDestroy, so it also fires while the activity is in
		// the background.
		registerReceiver(this.accountChangedReceiver, intentFilter);
		// Needs every view above to be found first, since it writes to all of them.
		refreshButtons();
	}

	public void onDestroy() {
		super.onDestroy();
		// Clears the account source's cache and unregisters the receiver from onCreate, pairing
		// that registration.
		this.accountManager.clearCache();
		unregisterReceiver(this.accountChangedReceiver);
	}

	protected void onResume() {
		super.onResume();
		// Runs again on each resume, so account changes made on other screens show on return;
		// right after onCreate this repeats the first refresh.
		refreshButtons();
	}
}
