/*
 * Shows one row per account type (types 1, 2, 4 and 16), each with a button, an icon and a sync
 * toggle, and keeps their look in step with the account state. onCreate builds an SNSManager and
 * sends the user to MainPageActivity when it reports no accounts. It then binds the sixteen row
 * views, hides rows left out of the LOGIN_ACCOUNT_CANDIDATE bit mask when one is given, wires
 * eight click listeners and registers for the account-changed broadcast. refreshButtons paints
 * every row from hasAccount and isAccountSyncEnabled on an AccountManager built over the same
 * SnsApi. onDestroy clears the SnsApi cache and unregisters the receiver.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.actions.AccountManager;
import com.nortavel.nssgg.data.Account;

public class AccountManagementActivity extends Activity 
{
    private ViewGroup         firstContainer;
    private ViewGroup         secondContainer;
    private ViewGroup         thirdContainer;
    private ViewGroup         fourthContainer;
    
    private Button            firstButton;
    private Button            secondButton;
    private Button            thirdButton;
    private Button            fourthButton;
    
    private ImageButton       firstToggle;
    private ImageButton       secondToggle;
    private ImageButton       thirdToggle;
    private ImageButton       fourthToggle;
    
    private ImageView         firstIcon;
    private ImageView         secondIcon;
    private ImageView         thirdIcon;
    private ImageView         fourthIcon;
    
    /**
     * Package-visible, so other classes in this package can reach it; holds the SNSManager created
     * in onCreate, which accountState is also built on.
     */
    SnsApi             accountManager;
    /**
     * Null until the last steps of onCreate; refreshButtons dereferences it, so it must not run
     * before this is assigned.
     */
    AccountManager     accountState;
    boolean                   fromMessage;
    /**
     * Bit mask from the launching intent; 0 means no filtering, and bits 1, 2, 4 and 0x10 match
     * the account types that refreshButtons checks for each row.
     */
    private int                       loginCandidate;
    private SharedPreferences preferences;
    /**
     * Opened once in onCreate on the private "Preference" file and kept for the activity's
     * lifetime.
     */
    SharedPreferences.Editor  preferencesEditor;
    
    /**
     * Created by the field initializer so it exists before onCreate registers it; the same
     * instance must reach unregisterReceiver in onDestroy.
     */
    private BroadcastReceiver accountReceiver           = new AccountChangeReceiver(this);
        
    /**
     * Repaints all four rows in the fixed type order 1, 2, 4, 16. For each type the button text
     * and icon pick one of two resources depending on hasAccount. The toggle is shown only when an
     * account exists, and only then does its background pick one of two resources depending on
     * isAccountSyncEnabled, so a hidden toggle keeps whatever background it had last. Needs the
     * views bound and accountState created first.
     */
    final void refreshButtons() 
    {
        if (accountState.hasAccount(1)) 
        {
            firstButton.setText(2131230768);
            firstIcon.setImageResource(2130837767);
            firstToggle.setVisibility(View.VISIBLE);
            
            if (accountState.isAccountSyncEnabled(1)) 
            {
                firstToggle
                        .setBackgroundResource(2130837926);
                
            } 
            else 
            {
                firstToggle
                        .setBackgroundResource(2130837925);
            }
        } 
        else 
        {
            firstButton.setText(2131230767);
            firstIcon.setImageResource(2130837768);
            
            // GONE rather than INVISIBLE, so the toggle takes no space when there is no account to
            // toggle.
            firstToggle.setVisibility(View.GONE);
        }
        
        if (accountState.hasAccount(2)) 
        {
            secondButton.setText(2131230768);
            secondIcon.setImageResource(2130838039);
            secondToggle.setVisibility(View.VISIBLE);
            
            if (accountState.isAccountSyncEnabled(2)) 
            {
                secondToggle
                        .setBackgroundResource(2130837926);
                
            } 
            else 
            {
                secondToggle
                        .setBackgroundResource(2130837925);
            }
        } 
        else 
        {
            secondButton.setText(2131230767);
            secondIcon.setImageResource(2130838040);
            
            secondToggle.setVisibility(View.GONE);
        }
        
        // From here the type number no longer matches the row position: type 4 drives the third
        // row.
        if (accountState.hasAccount(4)) 
        {
            thirdButton.setText(2131230768);
            thirdIcon.setImageResource(2130837932);
            thirdToggle.setVisibility(View.VISIBLE);
            
            if (accountState.isAccountSyncEnabled(4)) 
            {
                thirdToggle
                        .setBackgroundResource(2130837926);
                
            } 
            else 
            {
                thirdToggle
                        .setBackgroundResource(2130837925);
            }
        } 
        else 
        {
            thirdButton.setText(2131230767);
            thirdIcon.setImageResource(2130837933);
            
            thirdToggle.setVisibility(View.GONE);
        }
        
        // Type 16 (0x10) drives the fourth row; no row checks type 8.
        if (accountState.hasAccount(16)) 
        {
            fourthButton.setText(2131230768);
            fourthIcon.setImageResource(2130837782);
            fourthToggle.setVisibility(View.VISIBLE);
            
            if (accountState.isAccountSyncEnabled(16)) 
            {
                fourthToggle
                        .setBackgroundResource(2130837926);
            } 
            else 
            {
                fourthToggle
                        .setBackgroundResource(2130837925);
            }
            
        } 
        else 
        {
            fourthButton.setText(2131230767);
            fourthIcon.setImageResource(2130837783);
            
            fourthToggle.setVisibility(View.GONE);
        }
    }
    
    /**
     * One listener per button and per toggle, each given this activity; onCreate pairs them with
     * views in a different order from the one declared here.
     */
    private OnClickListener    firstClick               = new AccountManagementClickListener(this);
    
    private OnClickListener    secondClick              = new AccountManagementClickListener2(this);
    
    private OnClickListener    thirdClick               = new AccountManagementClickListener3(this);
    
    private OnClickListener    fourthClick              = new AccountToggleListener(this);
    
    private OnClickListener    fifthClick               = new AccountFlag1ClickListener(this);
    
    private OnClickListener    sixthClick               = new AccountFlag2ClickListener(this);
    
    private OnClickListener    seventhClick             = new AccountManagementToggleListener(this);
    
    private OnClickListener    eighthClick              = new AccountManagementClickListener4(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903040);
        
        TextView tv = (TextView) findViewById(R.id.title_bar_text);
        tv.setText(2131230727);
        
        accountManager = new SNSManager(this);
        
        // 没有账号时结束本页并跳转MainPageActivity
        Account[] localAccounts = accountManager.getAccounts();
        // A null and an empty array both count as no accounts. finish() does not leave onCreate,
        // so the setup below still runs before the activity closes.
        if (localAccounts == null || localAccounts.length == 0) 
        {
            finish();
            
            Intent intent = new Intent(this, MainPageActivity.class);
            this.startActivity(intent);
        }
        // Runs whatever the account check found.
        accountManager.refresh(new AccountManagementEmptyCallback(this));
        
        preferences = getSharedPreferences(
                "Preference", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        
        firstContainer = (ViewGroup) findViewById(R.id.account_page_facebook_wrapper);
        firstButton = (Button) findViewById(R.id.account_page_facebook_button);
        firstIcon = (ImageView) findViewById(R.id.account_page_facebook_icon);
        firstToggle = (ImageButton) findViewById(R.id.account_page_facebook_visibility_button);
        secondContainer = (ViewGroup) findViewById(R.id.account_page_twitter_wrapper);
        secondButton = (Button) findViewById(R.id.account_page_twitter_button);
        secondIcon = (ImageView) findViewById(R.id.account_page_twitter_icon);
        secondToggle = (ImageButton) findViewById(R.id.account_page_twitter_visibility_button);
        thirdContainer = (ViewGroup) findViewById(R.id.account_page_plurk_wrapper);
        thirdButton = (Button) findViewById(R.id.account_page_plurk_button);
        thirdIcon = (ImageView) findViewById(R.id.account_page_plurk_icon);
        thirdToggle = (ImageButton) findViewById(R.id.account_page_plurk_visibility_button);
        fourthContainer = (ViewGroup) findViewById(R.id.account_page_flickr_wrapper);
        fourthButton = (Button) findViewById(R.id.account_page_flickr_button);
        fourthIcon = (ImageView) findViewById(R.id.account_page_flickr_icon);
        fourthToggle = (ImageButton) findViewById(R.id.account_page_flickr_visibility_button);
        
        // 初始赋值
        fromMessage = getIntent().getBooleanExtra(
                "MESSAGE_TO_ACCOUNT_PAGE", false);
        loginCandidate = getIntent().getIntExtra(
                "LOGIN_ACCOUNT_CANDIDATE", 0);
        
        // Example: a candidate of 5 (bits 1 and 4) keeps the first and third rows visible and
        // hides the second and fourth; with 0 every row keeps its layout visibility.
        if (loginCandidate != 0) 
        {
            
            // 只显示候选账号
            if ((loginCandidate & 1) == 0) 
            {
                firstContainer.setVisibility(View.GONE);
            } 
            else 
            {
                firstContainer.setVisibility(View.VISIBLE);
            }
            if ((loginCandidate & 2) == 0) 
            {
                secondContainer.setVisibility(View.GONE);
            } 
            else 
            {
                secondContainer.setVisibility(View.VISIBLE);
            }
            if ((loginCandidate & 4) == 0) 
            {
                thirdContainer.setVisibility(View.GONE);
            } 
            else 
            {
                thirdContainer.setVisibility(View.VISIBLE);
            }
            if ((loginCandidate & 0x10) == 0) 
            {
                fourthContainer.setVisibility(View.GONE);
            } 
            else 
            {
                fourthContainer.setVisibility(View.VISIBLE);
            }
            
        }
        
        // Buttons get firstClick to fourthClick in row order, and toggles get fifthClick to
        // eighthClick in row order.
        firstButton.setOnClickListener(firstClick);
        firstToggle.setOnClickListener(fifthClick);
        secondButton.setOnClickListener(secondClick);
        secondToggle.setOnClickListener(sixthClick);
        thirdButton.setOnClickListener(thirdClick);
        thirdToggle.setOnClickListener(seventhClick);
        fourthButton.setOnClickListener(fourthClick);
        fourthToggle.setOnClickListener(eighthClick);
        
        // Registered on every path through onCreate, including the no-account one, which keeps it
        // balanced with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
        registerReceiver(accountReceiver, filter);
        
        // 初始化帐号列表，准备按钮显示状态
        accountState = new AccountManager(this, accountManager);
        refreshButtons();
    }
    
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        // Drops the SnsApi cache when the screen is destroyed, before the receiver is released.
        accountManager.clearCache();
        
        unregisterReceiver(accountReceiver);
    }
}
