/*
 * Bound Android service that keeps a fixed array of provider clients built from stored accounts,
 * plus RefreshState sessions keyed by an int. onCreate opens the LocalDataStore, fills the
 * provider slots and registers a receiver for the notification-read broadcast. onDestroy undoes
 * this: it interrupts each session's manager, clears the lists and unregisters the receiver.
 * Callers reach the service through the RequestDispatcher binder returned by onBind. In the
 * helpers, type 3 selects the shared pendingItems list or every session whose count matches; any
 * other type acts on one keyed session.
 */
package com.nortavel.nssgg.webservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.db.LocalDataStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class SNSWebService extends Service {
	/**
	 * Indexed by slot; providerEnabled marks the slots that are backed by a stored account.
	 */
	final FlickrService[] providers;
	final boolean[] providerEnabled;
	
	LocalDataStore database;
	
	/**
	 * Raw map from an int key to its RefreshState, with entries created on demand by getSession.
	 */
	private HashMap sessions;
	ArrayList pendingItems;
	
	private final String tag = "SNSWebService";
	
	private BroadcastReceiver readReceiver;
	private final ISNSWebServiceStub binder;

	public SNSWebService(){
		super();
		
		// Slots 0 and 3 get clients; slots 1, 2 and 4 stay null.
		providers = new FlickrService[5];
		providerEnabled = new boolean[5];
		
		database = null;
		sessions = new HashMap();
		pendingItems = new ArrayList();
		readReceiver = new NotificationReadReceiver(this);
		binder = new RequestDispatcher(this);
	}
	
	// Tells the requester that the service is busy (result code -1004).
	static void notifyBusy(ServiceRequest request, int requestId){
		try {
			String message = "WebService is busy:" + request.kind;
			// A RemoteException from the callback, for example one from a caller that has gone
			// away, is only printed.
			request.callback.onListReceived(0, -1004, requestId, null, null);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the binder for a count for each session that has a manager and returns the first
	 * nonzero count; later sessions are still queried. It returns 0 when there is no active
	 * session.
	 */
	public final int dispatchActiveRequests(){
		int ret = 0;
		RefreshState state = null;
		Collection sss = sessions.values(); 
		Iterator itr = sss.iterator();
		while(itr.hasNext()){
			state = (RefreshState)itr.next();
			if(state.manager != null){
				try {
					if(ret == 0){
						ret = binder.getCount(state.result);
					}else{
						binder.getCount(state.result);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Creates and stores a session for an unseen key, so repeated calls with one key share one
	 * RefreshState.
	 */
	public final RefreshState getSession(int result){		
		RefreshState state = (RefreshState)sessions.get(result);
		if(state == null){
			state = new RefreshState(this);
			state.result = result;
			
			sessions.put(result, state);
		}
		
		return state;
	}
	
	public final void resetSessions(int result, int type){
		// Type 3 resets every active session whose count equals 3; any other type resets only the
		// keyed session, if it exists.
		if(type == 3){
			Collection sss = sessions.values(); 
			Iterator itr = sss.iterator();
			RefreshState state = null;
			while(itr.hasNext()){
				state = (RefreshState)itr.next();
				if(state.manager != null && state.count == type){
					state.manager = null;
					state.count = 0;
				}
			}
		}else{
			RefreshState state = (RefreshState)sessions.get(result);
			if(state != null){
				state.manager = null;
				state.count = 0;
			}
		}
	}
	
	public final void clearItems(int session, int type){
		// Type 3 empties the shared pendingItems list; other types empty the keyed session's list
		// while holding that list's lock.
		if(type == 3){
			pendingItems.clear();
		}else{
			RefreshState state = (RefreshState)sessions.get(session);
			if(state != null){
				synchronized(state.lists){
					state.lists.clear();
				}
			}
		}
	}
	
	/**
	 * True as soon as any session has a manager and a count equal to type.
	 */
	public final boolean isBusy(int type){
		boolean ret = false;
		
		RefreshState state = null;
		Collection sss = sessions.values(); 
		Iterator itr = sss.iterator();
		while(itr.hasNext()){
			state = (RefreshState)itr.next();
			if(state.manager != null && state.count == type){
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the live list rather than a copy, so callers see later changes; an unknown session
	 * gives null.
	 */
	public final ArrayList getItems(int session, int type){
		ArrayList items = null;
		
		if(type == 3){
			items =  pendingItems;
		}else{
			RefreshState state = (RefreshState)sessions.get(session);
			if(state != null){
				items = state.lists;
			}
		}
		
		return items;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		String action = intent.getAction();
		String message = "onBind, action = " + action;
		// Only intents with this action receive the binder; any other bind gets null.
		if("com.nortavel.nss.webservice.BIND_SNSWEBSERVICE".equals(action))
		{
			return binder;
		}
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		//load data from db
		database = new LocalDataStore(this);
		
		Account[] accounts = database.getAccounts();
		if(accounts != null){
			for(int i = 0; i < accounts.length; i++){
				// Server type 1 fills slot 0 and type 16 fills slot 3, while type 8 only marks
				// slot 4 enabled without creating a client; other types are ignored.
				switch(accounts[i].getServerType()){
				case 1:
					providerEnabled[0] = true;
					providers[0] = new FacebookClient2(accounts[i]);
					break;
				case 8:
					providerEnabled[4] = true;
					break;
				case 16:
					providerEnabled[3] = true;
					providers[3] = new FlickrManager(accounts[i]);
					break;
				}
			}
		}
		
		// Slots 0 and 3 that have no account get a client built without one, so both slots are
		// non-null after onCreate.
		for(int i = 0; i < 4; i++){
			if(!providerEnabled[i]){
				switch(i){
				case 0:
					providers[0] = new FacebookClient2();
					break;
				case 3:
					providers[3] = new FlickrManager();
					break;
				}
			}
		}
		
		IntentFilter filter = new IntentFilter(); 
		filter.addAction("com.nortavel.nssgg.ACTION_NOTIFICATION_IS_READ");
		registerReceiver(readReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		RefreshState state = null;
		Collection sss = sessions.values(); 
		Iterator itr = sss.iterator();
		while(itr.hasNext()){
			state = (RefreshState)itr.next();
			// Interrupts the manager while holding its lock and empties the session's list before
			// both fields are reset.
			if(state.manager != null){
				synchronized(state.manager){
					state.manager.interrupt();
				}
				
				synchronized(state.lists){
					state.lists.clear();
				}
			}
			
			state.manager = null;
			state.count = 0;
		}
		
		synchronized(pendingItems){
			pendingItems.clear();
		}
		// Drops every session, so a later getSession starts with a fresh state.
		sessions.clear();
		
		if(readReceiver != null){
			unregisterReceiver(readReceiver);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
