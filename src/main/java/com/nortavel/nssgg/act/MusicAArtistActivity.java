/*
 * Reads the service type, search type and keyword from the launching intent, checks that an
 * account covers that service type, then starts a people search. The search runs in
 * searchRunnable, and its results arrive through peopleListener. filterPeople narrows allPeople
 * into filteredPeople by a case-insensitive name match.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.nortavel.social.ListResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.People;

import java.util.ArrayList;

public class MusicAArtistActivity extends Activity {
    SnsCallbackHandler errorHandler;
    SNSManager accountManager;
	int serviceType;
	String searchKeyword;
	ArrayList filteredPeople;
	People[] allPeople;
	int searchRequestNumber;
	int searchType;

	private int accountFlags;
	private Handler handler;

	/**
	 * ORs onto the current accountFlags instead of resetting them. If there are no accounts, or no
	 * bit is shared with serviceType, the page closes and opens account management. Example:
	 * serviceType 2 with flags 1 gives 0, so the page leaves.
	 */
	private void checkAccount(){
		Account[] accounts=accountManager.getAccounts();
		if(accounts!=null){
			for(Account account:accounts){
				accountFlags|=account.getServerType();
			}
		}
		if(accounts==null||(accountFlags&serviceType)==0){
			this.finish();
			this.startActivity(new Intent(this, AccountManagementActivity.class));
		}
	}
	
	ListResultCallback peopleListener=new ArtistSearchListener(this);

	/**
	 * Clears the list before matching. A null allPeople gives an empty result and null names are
	 * skipped. The keyword itself must not be null, since toLowerCase is called on it.
	 */
	public final void filterPeople(String keyword) {
		filteredPeople.clear();
		int max=allPeople==null?0:allPeople.length;
		for (int i = 0; i < max; i++) {
			String name = allPeople[i].getName();
			if (name!=null&&name.toLowerCase().contains(keyword.toLowerCase()))
				filteredPeople.add(allPeople[i]);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		errorHandler=new SnsCallbackHandler(this);
		Bundle extras=getIntent().getExtras();
		if(extras!=null&&extras.containsKey("SERVICE_TYPE")&&extras.containsKey("SEARCH_PEOPLE_TYPE")&&extras.containsKey("SEARCH_PEOPLE_KEYWORD")){
			serviceType=extras.getInt("SERVICE_TYPE");
			searchType=extras.getInt("SEARCH_PEOPLE_TYPE");
			searchKeyword=extras.getString("SEARCH_PEOPLE_KEYWORD");
		}else
			errorHandler.handleResult(-1005);
		handler=new Handler();
		filteredPeople=new ArrayList();
		accountManager=new SNSManager(this);
		accountManager.refresh(new NoOpArtistSearchListener(this));
		checkAccount();
		// Pending requests are cancelled and any posted search removed before a new one is
		// scheduled. Search type 1 runs at once for any non-empty keyword. Other types need at
		// least two characters and wait 500 ms.
		accountManager.cancelAll();
		handler.removeCallbacks(searchRunnable);
		if(searchType==1){
			if(searchKeyword!=null&&searchKeyword.length()>0){
				searchRunnable.run();
			}
		}else{
			if(searchKeyword!=null&&searchKeyword.length()>=2)
				handler.postDelayed(searchRunnable, 500);
		}
	}
	
	private Runnable searchRunnable=new ArtistSearchTask(this);
	
	
}
